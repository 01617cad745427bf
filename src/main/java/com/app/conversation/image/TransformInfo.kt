package com.app.conversation.image

/**
 * How ImageTransformUtil shapes an image: [type] is TYPE_CIRCLE, TYPE_ROUND (all corners) or
 * TYPE_ROUND_CORNERS (only the flagged corners); [radius] is in dp.
 */
class TransformInfo private constructor(val type: Int) {
    var radius: Int = 0
    var isTopLeft: Boolean = false
    var isTopRight: Boolean = false
    var isBottomLeft: Boolean = false
    var isBottomRight: Boolean = false

    companion object {
        const val TYPE_CIRCLE = 17
        const val TYPE_ROUND = 18
        const val TYPE_ROUND_CORNERS = 19
    }

    class Builder {
        fun createCircleShape(): TransformInfo = TransformInfo(TYPE_CIRCLE)

        fun createRoundShape(radiusDp: Int): TransformInfo = TransformInfo(TYPE_ROUND).apply { radius = radiusDp }
    }
}
