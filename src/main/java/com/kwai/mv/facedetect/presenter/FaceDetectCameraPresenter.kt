/*
 * Runs a live face-check camera screen: camera frames go through a landmark model, and each
 * frame's face status becomes a progress score and a tip. When exactly one face is seen, the frame
 * is saved, uploaded for verification and, on success, handed on towards the editor after a delay.
 * onCreate registers for bus events and loads the model. onBind2 wires the lifecycle observer, the
 * rotation sensor and the camera view callbacks, and the activity's resume and pause then start
 * and stop the sensor and camera. onDestroy undoes each of these. Network, effect-state and
 * privacy events switch live detection and can trigger the camera permission request.
 */
package com.kwai.mv.facedetect.presenter

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.zao.effect.event.ZaoEffectStateEvent
import app.zao.effect.event.ZaoPrivacyEvent
import app.zao.effect.prefs.ZaoEffectPrefs
import app.zao.effect.stats.ZaoStatsLogger
import app.face.detect2.FaceCallback
import app.face.detect2.FaceStatusHolder
import app.AppContext
import app.profile.album.lazyView
import app.profile.album.showResToast
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.res2.StringResources
import app.res2.ViewIds
import facedetect.request.FaceDetectRequest
import app.face.status.FaceDetectActivityHolder
import app.face.status.FaceDetectCallbackImpl
import app.face.status.FaceFileFilter
import app.face.status.FaceFileSavedTask
import facedetect.sensor.DeviceRotationSensorListener
import facedetect.sensor.SensorAngleCallback
import facedetect.verify.ImageUploadVerifier
import app.resources2.MvEntryComponent
import app.resources2.impl.MvEntryComponentImpl
import app.net.event.NetworkStatusEvent
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import app.util2.PermissionHelper
import app.util2.ResourceUtils
import app.mvp.presenter.Presenter
import app.util4.BitmapUtils
import app.util4.MainHandler
import app.media.cache.CacheUtils
import app.service.ServiceLocator
import com.kwai.FaceMagic.nativePort.FMEffectConfig
import com.kwai.FaceMagic.nativePort.FMEffectHandler
import com.kwai.FaceMagic.view.FMLiveDectionView
import com.kwai.kscnnrenderlib.KSRenderObj
import com.kwai.kscnnrenderlib.YCNNModelInfo
import com.braderia.drabelia.widget.FaceCircleProgressView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.FileUtils2

/**
 * The bound model supplies the request passed to the editor, and the view holder supplies the
 * activity whose lifecycle, fragment manager and context the presenter uses throughout.
 */
class FaceDetectCameraPresenter :
    Presenter<FaceDetectRequest, FaceDetectActivityHolder>() {


    /**
     * Stays null when initYCNN finds no model files; every later use goes through a safe call, so
     * frames are then not run through a model.
     */
    private var renderObj: KSRenderObj? = null
    @JvmField
    var faceDetectOut: YCNNModelInfo.KSFaceDetectOut? = null

    /**
     * Holds only the most recent checkFace subscription; each call overwrites it, and onDestroy
     * disposes whichever is current.
     */
    private var faceCheckDisposable: Disposable? = null
    /**
     * Created in onBind2, registered on every activity resume and unregistered on pause and in
     * onDestroy.
     */
    private var orientationSensor: DeviceRotationSensorListener? = null

    /**
     * Keeps this initial value until the first bitmap callback replaces it with FaceStatusHolder's
     * current state.
     */
    var faceCheckState = FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE
    /**
     * Derived from faceCheckState by getFaceStateScore and shown as the circle progress, within 0
     * to 100.
     */
    private var faceScore = 0f
    /** Device rotation in radians, written by the gravity sensor through [SensorCallback]. */
    var rotation = 0f
    /**
     * Set by playCheckSuccessAnimation and cancelled in onDestroy, so an animation still running
     * cannot outlive the presenter.
     */
    private var scaleAnimator: AnimatorSet? = null

    /**
     * Each view is looked up by id through lazyView on first access rather than at construction.
     */
    private val mFmCameraView: FMLiveDectionView by lazyView(ViewIds.live_dection_view)
    val mFaceCheckRemindView: TextView by lazyView(ViewIds.face_check_remind_text)
    private val mFaceCheckSubTipsView: TextView by lazyView(ViewIds.face_check_sub_text)
    private val mCheckSuccessView: ImageView by lazyView(ViewIds.check_success_view)
    private val mLoadingView: ProgressBar by lazyView(ViewIds.loading_view)
    val mFaceCircleProgressView: FaceCircleProgressView by lazyView(ViewIds.face_circle_progress_view)


    override fun onCreate() {
        EventBus.getDefault().register(this)
        initYCNN()
    }

    /**
     * Teardown mirrors setup: the observer added in onBind2 is removed, the camera holder is
     * cleared, the model is released, the sensor is unregistered and a pending check is disposed
     * so its subscriber no longer touches views.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        contextObject?.activity?.lifecycle?.removeObserver(mLifecycleCallbacks)
        mFmCameraView.cameraHolder.camera = null
        renderObj?.release()
        val sensor = orientationSensor
        if (sensor != null) {
            sensor.sensorManager?.unregisterListener(sensor)
        }
        faceCheckDisposable?.dispose()
        scaleAnimator?.cancel()
        scaleAnimator = null
    }

    /**
     * The permission request runs here only when the license switch is on; otherwise it waits for
     * a ZaoPrivacyEvent with isOk.
     */
    override fun onBind2(model: FaceDetectRequest, view: FaceDetectActivityHolder) {
        view.activity.lifecycle.addObserver(mLifecycleCallbacks)
        orientationSensor = DeviceRotationSensorListener(view.activity)
        orientationSensor?.callback = SensorCallback(this)

        if (ZaoEffectPrefs.isLicenseSwitchOn) {
            requestCameraPermission()
        }

        // getSensorData ignores its input; orientation comes from the rotation field that
        // SensorCallback writes.
        mFmCameraView.setSensorDataProvider(object : FaceCallback {
            override fun getSensorData(angle: IntArray) {
            }

            override fun getFaceOrientation(): Float = rotation

            // With exactly one face, the pose angles and snap/success flags are reset and the
            // bitmap goes to checkFace. With none or several, the matching tip is shown and the
            // bitmap is recycled here because nothing else receives it. For example, status
            // FACE_POSITION_MOVED gives a score of 50, so the circle shows 50.
            override fun getBitMapData(bm: Bitmap) {
                faceCheckState = FaceStatusHolder.getCurrentFaceState()
                faceScore = getFaceStateScore(faceCheckState)
                // The progress update goes through the main handler rather than being set directly
                // like the other views in this callback.
                MainHandler.handler.post { mFaceCircleProgressView.setProgress(faceScore) }
                if (1 == FaceStatusHolder.faceCount) {
                    FaceStatusHolder.mYawAngle = 0
                    FaceStatusHolder.mPitchAngle = 0
                    FaceStatusHolder.mRollAngle = 0
                    FaceStatusHolder.setSnapReady(false)
                    FaceStatusHolder.setSuccess(false)

                    checkFace(bm)
                    mFaceCircleProgressView.visibility = View.VISIBLE
                    mFaceCheckSubTipsView.visibility = View.VISIBLE
                } else {
                    val text = if (0 == FaceStatusHolder.faceCount) {
                        app.facedetect.R.string.check_no_face
                    } else {
                        app.facedetect.R.string.check_too_much_faces
                    }
                    mFaceCheckRemindView.setText(text)
                    mFaceCheckSubTipsView.visibility = View.INVISIBLE
                    mFaceCircleProgressView.visibility = View.INVISIBLE
                    mLoadingView.visibility = View.GONE
                    bm.recycle()
                }
            }
        })

        // The effect output is sized to 720 by 720. The surface is placed in the media-overlay
        // layer rather than on top of the window.
        mFmCameraView.useSecondCamera = false
        mFmCameraView.effectConfig.resize(720, 720)
        mFmCameraView.setZOrderOnTop(false)
        mFmCameraView.setZOrderMediaOverlay(true)
        mFmCameraView.setLiveDetectionListener(FaceDetectCallbackImpl(this))
    }

    /**
     * Lists files in the ycnn_landmark folder of the landmark cache, filtered by FaceFileFilter.
     * listFiles yields null for a missing folder, so both a missing and an empty folder return
     * early and leave renderObj null.
     */
    private fun initYCNN() {
        // 使用landmark模型
        val files = File(CacheUtils.getYcnnLandmarkDir(), "ycnn_landmark").listFiles(FaceFileFilter)
        var models = files?.map { it.absolutePath }?.toList()
        if (models.isNullOrEmpty()) return
        val param = YCNNModelInfo.YCNNModelConfig()
        param.model_type = 5
        param.model_files.addAll(models)
        renderObj = KSRenderObj.createRender(param)
        renderObj!!.createCPUModel()

        //设置landmark检测参数
        val mLandmarkParam = YCNNModelInfo.KSLandmarksParam()
        mLandmarkParam.detectMode = 4
        renderObj?.setLandmarksParam(mLandmarkParam)
    }

    /**
     * onResume registers the sensor at normal delay before resuming the camera view. onPause
     * reverses this, stopping the shared camera instance and clearing the holder's camera before
     * pausing the view.
     */
    private val mLifecycleCallbacks = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            val sensor = orientationSensor
            if (sensor != null) {
                sensor.sensorManager?.registerListener(sensor, sensor.rotationSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
            mFmCameraView.onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            val sensor = orientationSensor
            if (sensor != null) {
                sensor.sensorManager?.unregisterListener(sensor)
            }
            org.wysaid.camera.CameraInstance.getInstance().stopCamera()
            mFmCameraView.cameraHolder.camera = null
            mFmCameraView.onPause()
        }
    }

    /**
     * Does nothing without a context. A grant reports status 1. A denial reports 0 and then either
     * shows the in-app dialog when a rationale may still be shown, or shows the settings tip
     * otherwise. Below API 23 the rationale check is always false, so denial there always leads to
     * the settings tip.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermission() {
        val activity = contextObject?.activity ?: return
        PermissionHelper.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), false)
            .subscribe { granted ->
                if (granted) {
                    ZaoStatsLogger.reportCameraCheckStatus(1)
                } else {
                    // true when the system may still show a rationale for any of the permissions
                    val shouldShowRationale = arrayOf(Manifest.permission.CAMERA).any {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(it)
                    }
                    if (shouldShowRationale) {
                        ZaoStatsLogger.reportCameraCheckStatus(0)
                        showCameraPermissionDialog()
                    } else {
                        ZaoStatsLogger.reportCameraCheckStatus(0)
                        PermissionHelper.showPermissionSettingsTip(activity, messageRes = StringResources.face_check_need_camera)
                    }
                }
            }
    }

    /**
     * Cancel finishes the activity, and OK opens this app's details page in system settings
     * through a package URI built from the activity's package name.
     */
    private fun showCameraPermissionDialog() {
        val params = CommonDialogFragment.DialogParams().apply {
            canceledOnTouchOutside = false
            titleRes = StringResources.face_check_need_camera
            negativeRes = StringResources.cancel
            negativeListener = View.OnClickListener {
                contextObject!!.activity.finish()
            }
            positiveRes = StringResources.ok
            positiveListener = View.OnClickListener {
                val activity = contextObject!!.activity
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
        }

        val commonDialog = CommonDialogFragment()
        commonDialog.params = params
        var dialog: DialogFragment = commonDialog
        contextObject!!.activity.apply {
            // An existing fragment with the same tag is reused, and it is shown only when neither
            // showing nor added, so repeated denials do not stack dialogs. Nothing is shown once
            // the activity is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                val oldF =
                    supportFragmentManager.findFragmentByTag("FaceCheckCameraPermissionDialog") as? DialogFragment
                if (oldF != null) {
                    dialog = oldF
                }
                if (dialog.dialog?.isShowing != true && !dialog.isAdded) {
                    dialog.show(supportFragmentManager, "FaceCheckCameraPermissionDialog")
                }
                // The dismiss callback is registered app-wide and holds the dialog only through a
                // weak reference.
                val result = WeakReference(dialog)
                val callback = DialogDismissCallback(this, result)
                AppContext.getApp().registerActivityLifecycleCallbacks(callback)
            }
        }
    }

    /**
     * Same reuse-by-tag pattern as the permission dialog. Retry shows the sub tip again and calls
     * startLiveDetection, while cancel finishes the activity.
     */
    private fun showFaceCheckFailedDialog() {
        val params = CommonDialogFragment.DialogParams().apply {
            canceledOnTouchOutside = false
            titleRes = StringResources.check_failed_message
            negativeRes = StringResources.cancel
            negativeListener = View.OnClickListener {
                contextObject?.activity?.finish()
            }
            positiveRes = StringResources.retry
            positiveListener = View.OnClickListener {
                mFaceCheckSubTipsView.visibility = View.VISIBLE
                startLiveDetection()
            }
        }

        val commonDialog = CommonDialogFragment()
        commonDialog.params = params
        var dialog: DialogFragment = commonDialog
        contextObject!!.activity.apply {
            if (!isFinishing && !isDestroyed) {
                val old =
                    supportFragmentManager.findFragmentByTag("FaceCheckFailedDialog") as? DialogFragment
                if (old != null) {
                    dialog = old
                }
                if (dialog.dialog?.isShowing != true && !dialog.isAdded) {
                    dialog.show(supportFragmentManager, "FaceCheckFailedDialog")
                }
                val result = WeakReference(dialog)
                val callback = DialogDismissCallback(this, result)
                AppContext.getApp().registerActivityLifecycleCallbacks(callback)
            }
        }
    }

    /**
     * Sets the checking UI on the calling thread, then saves and verifies the bitmap on the IO
     * scheduler and handles the result on the main scheduler. The file name comes from the current
     * time in milliseconds and is fixed before the callable runs, so the success path refers to
     * the same file that was saved.
     */
    @SuppressLint("CheckResult")
    fun checkFace(bitmap: Bitmap) {
        mFaceCheckRemindView.text = ResourceUtils.getString2(StringResources.face_checking)
        mLoadingView.visibility = View.VISIBLE
        mFaceCheckSubTipsView.visibility = View.INVISIBLE
        val faceFile = File(CacheUtils.getLiveDetectDir(),
            "${System.currentTimeMillis()}.jpg")

        // The live-detect folder is recreated before each save, then the single saved file is
        // passed to verifyPictures as a one-element set.
        faceCheckDisposable = Observable.fromCallable {
            FileUtils2.recreateDir(CacheUtils.getLiveDetectDir())
            BitmapUtils.Companion.saveBitmap(bitmap, faceFile.absolutePath)
            faceFile
        }.subscribeOn(RxSchedulers.ioScheduler)
            .flatMap { file -> ImageUploadVerifier.verifyPictures(setOf(file)) }
            .doFinally {
                // Runs on success, failure and disposal alike. The temp verify folder is created
                // if missing, with an IOException only printed, and then recreated.
                val tempFile = File(TempCacheDir.getTempCacheDir(), ".verify_upload_temp")
                try {
                    FileUtils2.forceMkdir(tempFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                FileUtils2.recreateDir(tempFile)
            }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ isSuccess ->
                mLoadingView.visibility = View.GONE
                // On success, a status of 1 is reported, the success mark is animated, and a
                // FaceFileSavedTask carrying the saved file is posted to run 2000 ms later. On
                // failure, 0 is reported and the retry dialog is shown.
                if (isSuccess) {
                    ZaoStatsLogger.reportMMUCheckStatus(1)
                    mFaceCheckRemindView.text = ResourceUtils.getString2(StringResources.check_success)
                    mCheckSuccessView.visibility = View.VISIBLE
                    playCheckSuccessAnimation()
                    val task = FaceFileSavedTask(FaceFileSaveCallback(this, faceFile))
                    MainHandler.handler.postDelayed(task, 2 * 1000L)
                } else {
                    ZaoStatsLogger.reportMMUCheckStatus(0)
                    showFaceCheckFailedDialog()
                }
            }, {
                // A picture that could not be saved offers the same retry as a failed check.
                mLoadingView.visibility = View.GONE
                showFaceCheckFailedDialog()
            })
    }

    /**
     * Returns silently when either the context or the model is missing; otherwise the one path is
     * wrapped in a list and launched with the request's model and edit context.
     */
    fun navigateToEditor(filePath: String) {
        val jumpActivity = contextObject ?: return
        val request = model ?: return
        val mvIds = arrayListOf(filePath)
        (ServiceLocator.get(MvEntryComponent::class.java) as MvEntryComponentImpl)
            .launchGenerate(jumpActivity.activity, request.model, mvIds, request.editContext, true)
    }

    fun stopLiveDetection() {
        mFmCameraView.startLiveDetection()
    }

    private fun startLiveDetection() {
        mFmCameraView.stopLiveDetection()
    }

    /**
     * Both axes scale from 0 to 1 together over 400 ms, played once. Each call builds a new set
     * and overwrites the field, so only the latest one is cancelled in onDestroy.
     */
    private fun playCheckSuccessAnimation() {
        scaleAnimator = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(mCheckSuccessView, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(mCheckSuccessView, View.SCALE_Y, 0f, 1f)

        scaleX.repeatCount = 0
        scaleY.repeatCount = 0

        scaleAnimator!!.duration = 400
        scaleAnimator!!.play(scaleX).with(scaleY)
        scaleAnimator!!.start()
    }

    /**
     * Only three statuses get their own tip; every other status, SUCCESS included, falls through
     * to wink_tips.
     */
    fun getFaceTipsResId(faceStatus: FaceStatusHolder.FaceStatus): Int {
        return when (faceStatus) {
            FaceStatusHolder.FaceStatus.FACE_NOT_FOUND -> {
                StringResources.no_face
            }
            FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE -> {
                StringResources.stay_away_from_camera
            }
            FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_DISTANTLY -> {
                StringResources.closer_to_camer
            }
            else -> StringResources.wink_tips
        }
    }

    /**
     * Scores rise from 0 to 100 along the statuses, and any status not listed scores 0. For
     * example, REQUIRE_BLINK gives 80 and READY_SNAP gives 90.
     */
    fun getFaceStateScore(faceStatus: FaceStatusHolder.FaceStatus): Float {
        return when (faceStatus) {
            FaceStatusHolder.FaceStatus.FACE_NOT_FOUND -> {
                0f
            }
            FaceStatusHolder.FaceStatus.FACE_COUNT_TOO_MUCH -> {
                20f
            }
            FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE -> {
                30f
            }
            FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_DISTANTLY -> {
                40f
            }
            FaceStatusHolder.FaceStatus.FACE_POSITION_MOVED -> {
                50f
            }
            FaceStatusHolder.FaceStatus.REQUIRE_FACE_CENTER -> {
                70f
            }
            FaceStatusHolder.FaceStatus.REQUIRE_BLINK -> {
                80f
            }
            FaceStatusHolder.FaceStatus.READY_SNAP -> {
                90f
            }
            FaceStatusHolder.FaceStatus.SUCCESS -> {
                100f
            }
            else -> {
                0f
            }
        }
    }

    /**
     * Wraps the frame's YUV bytes, width and height as model input. The rotation is 270 for the
     * front camera and 90 for any other position. The model is run first, and the landmarks are
     * then read into a new output object.
     */
    fun onCameraFrame(args: FMEffectHandler.CameraData) {
        val mIn = YCNNModelInfo.YCNNModelIn()
        mIn.colorType = 3
        mIn.data_0 = args.yuv.array()
        mIn.width = args.width
        mIn.height = args.height
        mIn.rotate = if (args.position == FMEffectConfig.CameraPosition.FRONT) 270 else 90
        renderObj?.runModelBuffer(mIn)

        faceDetectOut = YCNNModelInfo.KSFaceDetectOut()
        renderObj?.getLandmarks(faceDetectOut)
    }

    /**
     * Delivered on the main thread. A connection calls startLiveDetection, and a loss calls
     * stopLiveDetection and shows a toast asking for network.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkStatusEvent) {
        if (event.isConnected) {
            startLiveDetection()
        } else {
            stopLiveDetection()
            showResToast(StringResources.face_check_need_network)
        }
    }

    /**
     * isShow true calls stopLiveDetection, and false calls startLiveDetection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ZaoEffectStateEvent) {
        if (event.isShow) {
            stopLiveDetection()
        } else {
            startLiveDetection()
        }
    }

    /**
     * This is the second route to the permission request besides the license switch in onBind2; an
     * event with isOk false does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ZaoPrivacyEvent) {
        if (event.isOk) {
            startLiveDetection()
            requestCameraPermission()
        }
    }

    /** Hands the gravity sensor's rotation to this presenter. */
    class SensorCallback(val presenter: FaceDetectCameraPresenter) : SensorAngleCallback

    /** The saved face picture that the editor is opened with once the check succeeded. */
    class FaceFileSaveCallback(val presenter: FaceDetectCameraPresenter, val faceFile: File)
}
