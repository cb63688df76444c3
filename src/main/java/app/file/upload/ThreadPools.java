/*
 * Holds two shared RxJava schedulers: computationScheduler runs work on the Android main thread,
 * and ioScheduler runs it on the runtime's shared io executor. Both are created when the class is
 * first loaded.
 */
package app.file.upload;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.runtime.task.TaskExecutor;

import java.util.concurrent.Executors;

public class ThreadPools {
	 public static final Scheduler computationScheduler = AndroidSchedulers.mainThread();
	 public static final Scheduler ioScheduler;
	  
	static {
		Schedulers.from(TaskExecutor.createExecutor("networking-thread", 2));
		ioScheduler = Schedulers.from(TaskExecutor.Holder.INSTANCE.ioExecutor);
		Schedulers.from(Executors.newSingleThreadExecutor());
		Schedulers.from(TaskExecutor.createExecutor("database-thread", 4));
	    Schedulers.from(TaskExecutor.createExecutor("group-loading-thread", Integer.MAX_VALUE));
	}
}
