/*
 * Gives each push channel a fixed integer; UNKNOWN is -1 and the others count up from 0.
 */
package app.push.model

enum class PushChannel(val value: Int) {
    UNKNOWN(-1),
    FIREBASE(0),
    MI(1),
    PULL(2),
    HUAWEI(3),
}
