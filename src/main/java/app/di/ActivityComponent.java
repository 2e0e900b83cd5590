/*
 * Declares what the root graph hands out: the shared feed, data loader, view model factory and API
 * service, SyteVel injection, and factories for fragment and timeline injectors.
 */
package app.di;

import app.api.ApiService;
import app.fragment.FragmentInjector;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import app.halloffame.Feed;
import app.viewmodel.ViewModelFactory;
import app.webcams.DataLoader;

import com.cysatro.webcams.activities.SyteVel;

public interface ActivityComponent {

  Feed getFeed();

  DataLoader webcamRepository();

  FragmentInjector getFragmentInjector();

  ViewModelFactory getViewModelFactory();

  ApiService apiService();

  void inject(SyteVel activity);

  HofTimelineInjector createHofTimelineInjector(HofTimelineModule hofTimelineModule);
}
