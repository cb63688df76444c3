/*
 * Holds the chosen aspect ratio and publishes it through a BehaviorSubject, so each observer first
 * receives the latest value. Subscriptions end when the activity is destroyed.
 */
package app.ui.state

import android.annotation.SuppressLint
import app.BaseActivity
import app.aspect.AspectRatio
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class AspectRatioHolder(private val lifecycle: BaseActivity) {
    private val aspectSubject: BehaviorSubject<AspectRatio>
    var aspect = AspectRatio.ASPECT_9TO16

    init {
        aspectSubject = BehaviorSubject.create()
        // Seeded before the self-subscription below, so aspect and the subject agree from the
        // start.
        aspectSubject.onNext(aspect)
        observeAspect {
            aspect = it
        }
    }

    @SuppressLint("CheckResult")
    fun observeAspect(onAspect: (AspectRatio) -> Unit) {
        // bindUntilEvent disposes the subscription on DESTROY, so callers need not keep a
        // Disposable.
        aspectSubject.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : Consumer<AspectRatio> {
                override fun accept(aspectRatio: AspectRatio) = onAspect(aspectRatio)
            })
    }
}
