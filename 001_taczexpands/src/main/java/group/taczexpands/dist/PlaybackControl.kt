package group.taczexpands.dist

/** Client copy of the locking playback the server drives (BindTarget, BindLockingTime, BindCurrentLockingTime). */
object PlaybackControl {
    var speed: Int = 0
    var position: Int = 0
    var fadeTime: Int = 0

    fun setSpeedFactor(value: Int) { speed = value }

    fun seekTo(value: Int) { position = value }

    fun setFade(value: Int) { fadeTime = value }
}
