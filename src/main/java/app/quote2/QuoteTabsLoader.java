/*
 * Builds the quote screen's tab list from the remote catalogs. A history tab always comes first,
 * followed by one tab per catalog in response order, and the result is delivered on the main
 * scheduler.
 */
package app.quote2;

import app.StringResources;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.net.response.ListResponse;
import app.settings.local.DisposableViewModel;
import app.util2.ResourceUtils;

import com.braderia.drabelia.bean.Catalog;
import com.braderia.drabelia.mv.tabhost.MultiTabHost;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class QuoteTabsLoader extends DisposableViewModel {
    public Observable<List<MultiTabHost.TabData>> loadTabs() {
        return ApiServices.getMasterApiService2().getCatalogs().map(ListResponse::getItems).map(cg -> {
            List<MultiTabHost.TabData> data = new ArrayList<>();
            // The trailing -1 is the catalog id QuoteHistory uses for its local history; catalog
            // tabs use type 1 and their own id.
            data.add(new MultiTabHost.TabData(0, ResourceUtils.getString2(StringResources.history), -1));
            for (Catalog catalog : cg) {
                data.add(new MultiTabHost.TabData(1, catalog.name, catalog.id));
            }
            return data;
        }).onErrorResumeNext(o -> {
            // On failure only the history tab is shown
            List<MultiTabHost.TabData> data = new ArrayList<>();
            data.add(new MultiTabHost.TabData(0, ResourceUtils.getString2(StringResources.history), -1));
            o.onNext(data);
            o.onComplete();
        }).observeOn(RxSchedulers.mainScheduler);
    }
}
