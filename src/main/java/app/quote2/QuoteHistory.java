/*
 * Supplies quote lists to a list view model from one of two sources, chosen by catalogId. One
 * source is a static, process-wide history of recently used quotes, saved as JSON in the app cache
 * file used_quote. The other is paged results from the remote quotes API, which build up in
 * cachedQuotes while nextCursor holds the position for the next request. Changes to the history
 * are made under the class lock.
 */
package app.quote2;

import android.text.TextUtils;

import app.AppContext;
import app.GsonHolder;
import app.SafeRunnable;
import app.list2.ListViewModel;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;

import com.braderia.drabelia.bean.Quote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class QuoteHistory extends ListViewModel<Quote> {
    // -1 selects the locally stored history of used quotes
    public long catalogId = -1;
    /**
     * Set from each response's end cursor and sent as the start of the next request.
     */
    public volatile long nextCursor;
    public volatile List<Quote> cachedQuotes = new ArrayList<>();

    /**
     * Shared by all instances, with the most recently used quote at index 0.
     */
    public static List<Quote> recentQuotes = new ArrayList<>();

    public static void addRecentQuote(Quote quote) {
        synchronized (QuoteHistory.class) {
            // Removes an entry equal to the quote (by Quote's equals), so reusing a quote moves it
            // to the front instead of adding a duplicate.
            recentQuotes.remove(quote);
            recentQuotes.add(0, quote);
            // When an insert brings the size to 50, the last entry is dropped, so the list holds
            // at most 49 quotes.
            if (recentQuotes.size() >= 50) {
                recentQuotes.remove(recentQuotes.size() - 1);
            }
        }
    }

    public static void saveRecentQuotes() {
        RxSchedulers.ioScheduler.scheduleDirect(new SafeRunnable() {
            @Override
            public void execute() throws Throwable {
                synchronized (QuoteHistory.class) {
                    Gson gson = GsonHolder.gson;
                    String json = gson.toJson(recentQuotes);
                    File file = new File(AppContext.getApp().getCacheDir(), "used_quote");
                    // The old file is deleted and then rewritten whole, since the writer does not
                    // append.
                    file.delete();
                    FileWriter writer = new FileWriter(file, false);
                    BufferedWriter out = new BufferedWriter(writer);
                    out.write(json);
                    out.flush();
                    out.close();
                    writer.close();
                }
            }
        });
    }

    public static Observable<List<Quote>> loadRecentQuotes() {
        // A non-empty in-memory history is emitted as the shared static list itself, without
        // reading the file; this check is made outside the lock.
        if (!MiscUtils.isEmptyObject(recentQuotes)) {
            return Observable.just(recentQuotes);
        }
        final File cacheFile = new File(AppContext.getApp().getCacheDir(), "used_quote");
        return Observable
                .<String>create((o) -> {
                    synchronized (QuoteHistory.class) {
                        if (cacheFile.exists()) {
                            InputStreamReader reader = new InputStreamReader(new FileInputStream(cacheFile), StandardCharsets.UTF_8);
                            BufferedReader bufferedReader = new BufferedReader(reader);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // Lines are joined without separators before parsing.
                            while ((line = bufferedReader.readLine()) != null)
                                sb.append(line);
                            bufferedReader.close();
                            reader.close();
                            o.onNext(sb.toString());
                            o.onComplete();
                        } else {
                            // A missing file emits an empty string, which the map step turns into
                            // an empty list.
                            o.onNext("");
                            o.onComplete();
                        }
                    }
                })
                .map(new Function<String, List<Quote>>() {
                    @Override
                    public List<Quote> apply(String json) throws Exception {
                        if (TextUtils.isEmpty(json)) return new ArrayList<>();
                        Gson gson = GsonHolder.gson;
                        JsonReader reader = new JsonReader(new StringReader(json));
                        reader.setLenient(true);
                        return (List<Quote>) gson.fromJson(reader, new TypeToken<ArrayList<Quote>>() {
                        }.getType());
                    }
                })
                .doOnNext(new Consumer<List<Quote>>() {
                    @Override
                    public void accept(List<Quote> quotes) throws Exception {
                        synchronized (QuoteHistory.class) {
                            // The list's contents are replaced rather than the field reassigned,
                            // so code holding a reference to recentQuotes sees the loaded quotes.
                            recentQuotes.clear();
                            recentQuotes.addAll(quotes);
                        }
                    }
                })
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler);
    }

    public void setCatalogId(long catalogId) {
        if (this.catalogId != catalogId) {
            // Switching to another catalog discards the quotes gathered for the previous one;
            // setting the same id keeps them.
            cachedQuotes = new ArrayList<>();
        }
        this.catalogId = catalogId;
    }

    @Override
    public Observable<List<Quote>> fetchData(boolean isRefresh, boolean isLoadMore) {
        // -1 is the id the history tab carries in QuoteTabsLoader.
        if (catalogId == -1L) {
            return loadRecentQuotes();
        }
        return fetchQuotes(isRefresh);
    }

    public Observable fetchQuotes(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging from cursor 0 with an empty cache.
            nextCursor = 0;
            cachedQuotes = new ArrayList<>();
        }
        return ApiServices.getMasterApiService2().getQuotes(catalogId, nextCursor, 20)
                .map(response -> {
                    if (response.getData() != null) {
                        // The cursor moves forward before the items are checked, so even an empty
                        // page advances it.
                        nextCursor = response.getData().getEndCursor();
                        if (response.getItems().isEmpty()) return cachedQuotes;
                        // Items already cached are dropped, so overlapping pages add no
                        // duplicates: a cache of A, B and a page of B, C gives A, B, C.
                        response.getItems().removeAll(cachedQuotes);
                        cachedQuotes.addAll(response.getItems());
                        // The same growing list is returned for every page, not a copy.
                        return cachedQuotes;
                    } else {
                        // When data is null the result is an empty list, and nextCursor and the
                        // cache stay as they were.
                        return new ArrayList<>();
                    }
                }).observeOn(RxSchedulers.mainScheduler);
    }
}
