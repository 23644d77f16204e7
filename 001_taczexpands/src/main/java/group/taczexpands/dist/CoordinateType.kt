package group.taczexpands.dist

/** How the position of a [CameraPath] point is meant. */
enum class CoordinateType { ABSOLUTE, RELATIVE }
