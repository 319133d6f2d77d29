/*
 * Process-wide event bus: one PublishSubject receives every post, and Events filters it by class,
 * so subscribers see only events of that type or its subclasses. Subscribers get only events
 * posted after they subscribe. The Action1 overload wraps an RxJava 2 subscription in an RxJava 1
 * Subscription.
 */
package common.bus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * 页面之间传递事件: post 发出, 按事件类型订阅. 订阅者可以用 RxJava 2 (Consumer) 或 RxJava 1 (Action1).
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads; events are still delivered one at a
     * time.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Events<T> toObserverable(Class<T> eventType) {
        return new Events<>(eventType);
    }

    /**
     * 某一类型的事件
     */
    public class Events<T> {
        private final Class<T> mType;

        Events(Class<T> type) {
            mType = type;
        }

        public Disposable subscribe(Consumer<? super T> onEvent) {
            // ofType matches by instance check, so subclasses of mType pass too.
            return mBus.ofType(mType).subscribe(onEvent);
        }

        public Subscription subscribe(final Action1<? super T> onEvent) {
            final Disposable disposable = mBus.ofType(mType).subscribe(new Consumer<T>() {
                @Override
                public void accept(T event) {
                    onEvent.call(event);
                }
            });
            // Unsubscribing the returned Subscription disposes the RxJava 2 subscription
            // underneath.
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    disposable.dispose();
                }
            });
        }
    }
}
