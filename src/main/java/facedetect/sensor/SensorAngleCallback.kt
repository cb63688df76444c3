/*
 * Declares no members. DeviceRotationSensorListener casts its callback to
 * FaceDetectCameraPresenter.SensorCallback to reach the presenter.
 */
package facedetect.sensor

interface SensorAngleCallback
