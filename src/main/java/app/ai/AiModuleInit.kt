/*
 * On application creation, hands AiInitTask to postDelayed5s, and that task schedules periodic AI
 * work with creator code 1.
 */
package app.ai

import android.app.Application
import app.init.LifecycleCallback

class AiModuleInit : LifecycleCallback() {

  override fun onApplicationCreate2(app: Application) {
    postDelayed5s(AiInitTask)
  }

  object AiInitTask: Runnable{
    override fun run(){
      AiManager.schedulePeriodicWork(1)
    }
  }

}
