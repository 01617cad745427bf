/*
 * Draws a circular timer: a full background ring, a progress arc swept clockwise from the top, and
 * a centred label. The progress can come from two places. The internal animator sweeps the arc
 * from 0 to 360 degrees over duration milliseconds, labels it with elapsed seconds and calls
 * progressListener when it ends. Alternatively, setProgress sets the angle and a percent label
 * directly. Both write currentProgress and text and then call invalidate so onDraw repaints.
 * onMeasure fills rectF, so drawing relies on a measure pass having happened first.
 */
package com.app.conversation.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.app.conversation.R
import com.app.conversation.utils.PixelUtil

class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Both are in pixels, read from attributes in init; strokeWidth is also the inset for the arc
     * bounds and the background circle.
     */
    private var textSize = 0f
    private var strokeWidth = 0f

    //进度条背景颜色
    private var progressBgColor = Color.WHITE

    //进度条颜色
    private var progressColor = Color.BLUE

    //进度中心文本颜色
    private var textColor = Color.WHITE

    //动画执行时长
    private var duration: Long = 15000

    private lateinit var mPaint: Paint
    /**
     * Built once in init with duration as it stands then, so later changes to duration would not
     * reach it.
     */
    private lateinit var mProgressAni: ValueAnimator

    //进度
    private var currentProgress = 0f
    /**
     * Public label; onDraw skips the text when it is empty, and animator frames or setProgress
     * overwrite it.
     */
    var text =""

    private lateinit var  textPaint: Paint
    private val rectF = RectF()
    private val textRect = Rect()

    var progressListener:ProgressListener?=null

    init {
        init(context, attrs)
    }

    /**
     * Each attribute falls back to a default when absent, with sizes converted from dp so they
     * scale with screen density.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        progressBgColor = typedArray.getColor(R.styleable.CircleProgressView_progressBgColor, Color.WHITE)
        progressColor = typedArray.getColor(R.styleable.CircleProgressView_progressColor, ContextCompat.getColor(context, R.color.colorAccent))
        textColor = typedArray.getColor(R.styleable.CircleProgressView_textColor, Color.WHITE)
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressView_strokeWidth, PixelUtil.dp2px(context, 3).toFloat())
        textSize = typedArray.getDimension(R.styleable.CircleProgressView_centerTextSize, PixelUtil.dp2px(context, 11).toFloat())
        // The TypedArray must be recycled after the reads above and must not be touched again.
        typedArray.recycle()

        //  mPaint(画进度）初始化
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = strokeWidth
        mPaint.style = Paint.Style.STROKE

        //  textPaint(画百分比文字)初始化
        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.textSize = textSize


        // The animated value is the sweep angle in degrees, passed unchanged to drawArc as
        // currentProgress.
        mProgressAni = ValueAnimator.ofFloat(0f, 360f)
        mProgressAni.duration = duration
        //  匀速
        mProgressAni.interpolator = LinearInterpolator()
        // With duration 15000 the divisor is 360000/15000 = 24 degrees per second; at 100 degrees,
        // 100/24 = 4.17 truncates to 4, shown as "5s", so the count starts at "1s".
        mProgressAni.addUpdateListener { animation ->
            currentProgress = animation.animatedValue as Float
            //  文字更新
            text = "${(currentProgress / (360000f / duration)).toInt() + 1}s"
            invalidate()
        }
        mProgressAni.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // ValueAnimator.cancel on a running animation also delivers onAnimationEnd, so calling
            // cancel fires the listener too.
            override fun onAnimationEnd(animation: Animator) {
                 progressListener?.onProgressEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

    }


    /**
     * Insetting by strokeWidth keeps the stroked arc, which is centred on its path, from being
     * clipped at the view edges.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //  真正的进度条是弧形的，画弧形的需要Rectf
        rectF.left = strokeWidth
        rectF.right = measuredWidth - strokeWidth
        rectF.top = strokeWidth
        rectF.bottom = measuredHeight - strokeWidth
    }

    /**
     * The background circle is drawn first so the arc paints over it; on a square view its radius
     * width/2 - strokeWidth equals the rectF radius.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //  画进度背景
        mPaint.color = progressBgColor
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - strokeWidth,
            mPaint
        )

        //  画进度条
        mPaint.color = progressColor
        //  第三个参数是弧形度数  从top顶部开始画，从-90度开始
        //  第四个参数  true为实心  false为空心
        canvas.drawArc(rectF, -90f, currentProgress, false, mPaint)

        //  画文字
        if (!TextUtils.isEmpty(text)) {
            //  获取文字矩形,使文字居中
            textPaint.getTextBounds(text, 0, text.length, textRect)
            val textX = width / 2 - textRect.right / 2
            // getTextBounds' top is negative above the baseline; with height 100, top -20 and
            // bottom 4 the baseline is 50 - 12 + 20 = 58, putting the text box at 38 to 62,
            // centred on 50.
            val textY = height / 2 - (-textRect.top + textRect.bottom) / 2 - textRect.top
            canvas.drawText(text, textX.toFloat(), textY.toFloat(), textPaint)
        }
    }


    interface ProgressListener{
        fun onProgressEnd();
    }

    /**
     * 开始
     */
    fun start() {
        // VISIBLE undoes the GONE set by cancel; start runs the sweep again from 0 degrees.
        visibility = View.VISIBLE
        mProgressAni.start()
    }

    /**
     * 重新设置进度
     * 添加了百分号
     * @param percent 传入0~1之间的百分比
     */
     fun setProgress(percent: Float) {
        // For example 0.25 gives 90 degrees and "25%"; if the animator is running, its next frame
        // overwrites both values.
        currentProgress = 360 * percent
        text = "${(percent * 100).toInt()}%"
        invalidate()
    }

    /**
     * 让动画停下来
     */
    fun cancel() {
        visibility = View.GONE
        mProgressAni.cancel()
    }


}
