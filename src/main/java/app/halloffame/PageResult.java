/*
 * Pairs a success flag, kept by BaseResponse, with a list of CameraSummary items. empty builds an
 * unsuccessful page with a new empty list, and of builds a successful page holding the given list
 * itself.
 */
package app.halloffame;

import app.camera2.CameraSummary;
import com.cysatro.common.interactor.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PageResult extends BaseResponse {
    private final List<CameraSummary> items;

    private PageResult(boolean successful, List<CameraSummary> items) {
        super(successful);

        this.items = items;
    }

    public static PageResult empty() {
        return new PageResult(false, new ArrayList<CameraSummary>());
    }

    public static PageResult of(List<CameraSummary> items) {
        return new PageResult(true, items);
    }

    public List<CameraSummary> getItems() {
        return items;
    }
}
