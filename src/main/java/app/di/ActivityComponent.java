package app.di;

import app.api.ApiService;
import app.fragment.FragmentInjector;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import app.preferences.PreferencesRepository;
import app.viewmodel.ViewModelFactory;
import app.webcams.DataLoader;

import com.cysatro.webcams.activities.SyteVel;

/**
 * What an activity can pull from the app graph; each getter's return type, not its name, says what
 * it yields.
 */
public interface ActivityComponent {

  PreferencesRepository getPreferencesRepository2();

  DataLoader getHttpClient();

  FragmentInjector getFragmentInjector();

  ViewModelFactory getViewModelFactory();

  ApiService getPreferencesRepository();

  void inject(SyteVel activity);

  /**
   * Returns a new injector on every call, bound to the given module.
   */
  HofTimelineInjector createHofTimelineInjector(HofTimelineModule activityModule);
}
