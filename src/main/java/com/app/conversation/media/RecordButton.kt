/*
 * Draws a two-circle record button and turns a press held at least mLongClickTime (300 ms) into a
 * recording session. ACTION_DOWN posts a delayed message to mHandler. If that message is still
 * pending when it fires, it calls startRecord and grows the outer circle while shrinking the inner
 * one. ACTION_UP either cancels the message for a short press, or reports the held time through
 * stopRecord and animates the circles back to the sizes computed in onMeasure. The radius fields
 * are shared by onMeasure, the animators and onDraw, which draws whatever values they hold at that
 * moment.
 */
package com.app.conversation.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class RecordButton :View{
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context,attrs)
    }

    constructor(context: Context):this(context,null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    private lateinit var mBigCirclePaint: Paint
    private lateinit var mSmallCirclePaint: Paint
    private var mContext: Context? = null
    private var mWidth:Int = 0
    private var mHeight:Int = 0
    private var mStartTime:Long = 0
    private var mBigRadius:Float = 0f
    private var mSmallRadius:Float = 0f
    private var mInitBigRadius:Float = 0f
    private var mInitSmallRadius:Float = 0f
    private var mEndTime:Long  = 0
    /**
     * Message code that links the delayed message posted on ACTION_DOWN to the check in mHandler
     * and to its removal on a short press.
     */
    val WHAT_LONG_CLICK = 1
    /**
     * Threshold in milliseconds between a tap and a long press; it is also subtracted from the
     * held time reported to stopRecord.
     */
    private var mLongClickTime = 300L
    var recordListener:RecordListener? = null

    private fun init(context: Context, attrs:AttributeSet?){
        mContext = context
        mBigCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#DDDDDD")
        }

        mSmallCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
        }

    }

    //设置宽高
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        // mWidth/2 is integer division done before the float multiply, so a 201 px width gives 100
        // * 0.8 = 80 for the outer radius and 60 for the inner one. Each measure pass resets both
        // current radii to these values.
        mInitBigRadius = mWidth/2 * 0.8f
        mBigRadius = mInitBigRadius
        mInitSmallRadius = mInitBigRadius * 0.75f
        mSmallRadius = mInitSmallRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画圆
        canvas.drawCircle(mWidth/2f, mHeight/2f, mBigRadius, mBigCirclePaint)
        canvas.drawCircle(mWidth/2f, mHeight/2f, mSmallRadius, mSmallCirclePaint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for every event keeps the UP arriving after a DOWN; only DOWN and UP are
        // acted on.
        when(event?.action){
            MotionEvent.ACTION_DOWN->{
                mStartTime = System.currentTimeMillis()
                val message = Message.obtain()
                message.what = WHAT_LONG_CLICK
                mHandler.sendMessageDelayed(message,mLongClickTime)
            }

            MotionEvent.ACTION_UP->{
                // The pressed time picks the branch. Under mLongClickTime, the pending message is
                // removed so startRecord never runs. Otherwise stopRecord gets the held time minus
                // the threshold, so a 1000 ms hold reports 700.
                mEndTime = System.currentTimeMillis()
                //判断是否为长按时间
                if(mEndTime - mStartTime < mLongClickTime){
                    //短按
                    mHandler.removeMessages(WHAT_LONG_CLICK)
                }else {
                    //长按
                    recordListener?.stopRecord(mEndTime - mStartTime - mLongClickTime)
                    // Starts from the current radii, which may still be mid-animation, and returns
                    // to the measured ones.
                    startAnimation(mBigRadius,mInitBigRadius,mSmallRadius,mInitSmallRadius)
                }
            }
        }

        return true
    }

    /**
     * Runs the delayed message on the looper of the thread that created the view, and only if
     * ACTION_UP did not remove the message first.
     */
    private val mHandler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == WHAT_LONG_CLICK){
                recordListener?.startRecord()
                // The outer radius grows by a quarter and the inner one halves, for example 80 to
                // 100 and 60 to 30.
                startAnimation(mBigRadius,mBigRadius*1.25f,mSmallRadius,mSmallRadius*0.5f)
            }
        }
    }

    interface RecordListener{
        fun startRecord()
        fun stopRecord(time:Long)
    }

    /**
     * Runs two 150 ms animators side by side; each update writes its own radius field and calls
     * invalidate so onDraw picks up the new value.
     */
    private fun startAnimation(bigStart:Float,bigEnd:Float,smallStart:Float,smallEnd:Float){
        val bigCircleAnimator = ValueAnimator.ofFloat(bigStart,bigEnd).apply {
            duration = 150
            addUpdateListener {
                mBigRadius = it.animatedValue as Float
                invalidate()
            }
        }

        val smallCircleAnimator = ValueAnimator.ofFloat(smallStart,smallEnd).apply {
            duration = 150
            addUpdateListener {
                mSmallRadius = it.animatedValue as Float
                invalidate()
            }
        }
        bigCircleAnimator.start()
        smallCircleAnimator.start()

        smallCircleAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }
}
