/*
 * Loads an image URL with Glide and renders the result into a texture surface created from the
 * Flutter engine, then reports the texture id and fitted size to the listener as JSON. load stores
 * the url and calls loadDrawable, which releases any earlier surface, creates a new one and starts
 * the request. The request callback scales the drawable to fit the requested bounds. A
 * BitmapDrawable is drawn once; a d42 drawable gets a DrawableSurfaceCallback that redraws it on
 * every invalidation. startGif, stopGif and cancelLoad share currentDrawable, animationSurface and
 * loadFuture, and cancelLoad needs load to have run first because loadFuture is lateinit.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.Glide
import io.flutter.embedding.engine.FlutterEngine
import org.json.JSONObject
import java.util.concurrent.Future

class FlutterImageLoader(
    private val context: Context,
    //图片加载监听器
    private var listener: ImageLoadListener?,
    //flutter引擎
    private val flutterEngine: FlutterEngine,
) {

    private val logTag = "ImageLoader"

    /**
     * Listener callbacks are posted through this handler, so they run on the main thread whatever
     * thread the request callback runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /*请求对象*/
    private lateinit var loadFuture: Future<*>

    /*当前的drawable*/
    private var currentDrawable: Drawable? = null
    /**
     * Set by load and read only in log messages.
     */
    private lateinit var url: String
    /**
     * frameId, width and height are assigned while the success JSON is built, so they describe the
     * last drawn image. frameId becomes null if the surface has no texture entry.
     */
    var frameId: Long? = -1
        private set
    var width: Int? = 0
        private set
    var height: Int? = 0
        private set
    /**
     * Drawable keeps its callback only through a weak reference, so this field is what keeps the
     * callback alive while it is set.
     */
    private var drawableCallback: DrawableSurfaceCallback? = null
    private var animationSurface: AnimationSurface? = null


    /**
     * 通知监听器Surface不可用
     */
    fun notifyListenerError() {
        listener?.onNoSurface()
    }

    /*计算真实的缩放尺寸*/
    private fun calculateFitSize(realWidth: Int, realHeight: Int, maxWidth: Double, maxHeight: Double): IntArray {
        // Shrinks by the larger of the two ratios and never enlarges. For example, 800x400 into
        // 200x200 gives ratios 4 and 2, scale 4, result 200x100; 100x50 into 200x200 keeps scale
        // 1.
        val scale = if (realWidth > maxWidth.toInt() || realHeight > maxHeight.toInt()) {
            val widthRatio = realWidth.toFloat() / maxWidth
            val heightRatio = realHeight.toFloat() / maxHeight
            (if (widthRatio > heightRatio) widthRatio else heightRatio).toFloat()
        } else {
            1f
        }
        return IntArray(2).apply {
            this[0] = (realWidth / scale).toInt()
            this[1] = (realHeight / scale).toInt()
        }
    }

    /**
     * 设置gif动图
     */
    private fun setupAnimatedDrawable(drawable: Drawable, size: IntArray?) {
        // A missing or short size array returns without notifying the listener.
        if (null == size || size.size < 2) return
        if (animationSurface != null) {
            Log.i(logTag, "drawAnimatedDrawables：加载AnimatedDrawables")
            val jsonMap = HashMap<String, String>(4).apply {
                // apply copies the id into frameId and the sizes into width and height as the map
                // is filled.
                put("id", animationSurface?.textureEntry()?.id().apply { frameId = this }.toString())
                put("width", size[0].apply { width = this }.toString())
                put("height", size[1].apply { height = this }.toString())
            }
            val jsonObject = JSONObject(jsonMap)
            //通知监听器加载成功
            val jsonStr = jsonObject.toString()
            // Success is posted before the texture is sized or drawn, so the listener can receive
            // the id before the first frame.
            mainHandler.post { listener?.success(jsonStr) }
            val targetRect = Rect(0, 0, size[0], size[1])
            //设置srf的宽高
            animationSurface?.textureEntry()?.surfaceTexture()?.setDefaultBufferSize(size[0], size[1])
            drawable.bounds = targetRect
            // Each animated load gets a callback on its own surface and rect.
            drawableCallback = DrawableSurfaceCallback(animationSurface, targetRect)
            // From here on, each invalidation of the drawable goes to
            // DrawableSurfaceCallback.invalidateDrawable, which paints the frame into the surface.
            drawable.callback = drawableCallback
            startGifAnimation(drawable)
            currentDrawable = drawable
        } else {
            notifyListenerError()
        }
    }

    /**
     * 加载静态图片
     */
    private fun drawBitmapDrawable(drawable: Drawable, size: IntArray?) {
        if (null == size || size.size < 2) return
        if (animationSurface != null) {
            val jsonMap = HashMap<String, String>(4).apply {
                put("id", animationSurface?.textureEntry()?.id().apply { frameId = this }.toString())
                put("width", size[0].apply { width = this }.toString())
                put("height", size[1].apply { height = this }.toString())
            }
            val jsonStr = JSONObject(jsonMap).toString()
            mainHandler.post { listener?.success(jsonStr) }
            val targetRect = Rect(0, 0, size[0], size[1])
            //设置srf的宽高
            animationSurface?.textureEntry()?.surfaceTexture()?.setDefaultBufferSize(size[0], size[1])
            drawable.bounds = targetRect
            // Draws a single frame. The !! calls throw if the surface or its Surface is null, and
            // the request callback catches and logs that exception.
            val canvas = animationSurface!!.surface()!!.lockCanvas(targetRect)
            drawable.draw(canvas)
            animationSurface!!.surface()!!.unlockCanvasAndPost(canvas)
        } else {
            notifyListenerError()
        }
    }

    private fun isGifUrl(url: String?): Boolean {
        url?.let {
            // Checks the text after the last dot. "a/b.gif" yields "gif", which passes.
            // "a/b.gif?x=1" yields "gif?x=1", which fails. A URL with no dot is checked as a
            // whole.
            val type = it.substring(it.lastIndexOf(".") + 1)
            return type.endsWith("gif")
        }
        return false
    }

    private fun loadDrawable(url: String, size: DoubleArray?) {
        if (null == size || size.size < 2) return
        val maxWidth = size[0]
        val maxHeight = size[1]
        // Each load creates a new surface; the previous one is released first.
        animationSurface?.release()
        animationSurface = AnimationSurface.create(flutterEngine)
        // Only non-gif URLs get the extra i() call on the request.
        val build = Glide.with(context)
            .t(url)
            .Z(maxWidth.toInt(), maxHeight.toInt())
            .e()
            .let {
                return@let if (isGifUrl(url))
                    it
                else
                    it.i()
            }.z0(
                object : gq4<Drawable> {
                    // Runs with the loaded drawable and fits it to maxWidth and maxHeight from the
                    // enclosing call. Drawables of other types are ignored, and the method returns
                    // false in every case.
                    override fun c(
                        drawable: Drawable?,
                        model: Any?, target: nq5<Drawable?>?,
                        dataSource: hp0?, isFirstResource: Boolean
                    ): Boolean {
                        Log.i(logTag, "url：${model}加载成果...")
                        try {
                            when (drawable) {
                                is d42 -> {
                                    setupAnimatedDrawable(
                                        drawable,
                                        calculateFitSize(
                                            drawable.intrinsicWidth,
                                            drawable.intrinsicHeight,
                                            maxWidth, maxHeight
                                        )
                                    )
                                }
                                is BitmapDrawable -> {
                                    drawBitmapDrawable(
                                        drawable,
                                        calculateFitSize(
                                            drawable.intrinsicWidth, drawable.intrinsicHeight,
                                            maxWidth, maxHeight
                                        )
                                    )
                                }
                                else -> {}
                            }
                        } catch (ex: Exception) {
                            Log.e(logTag, "drawDrawable failed,error：${ex.message}")
                        }
                        return false
                    }

                    override fun f(
                        e: p42?, model: Any?, target: nq5<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Failure is reported with empty code, message and details, posted to the
                        // main thread.
                        mainHandler.post { listener?.onError("", "", "") }
                        return false
                    }
                });
        // The Future returned by E0() is kept so that cancelLoad can check and cancel the request.
        loadFuture = build.E0()
    }

    /**
     * 开始下载图片
     */
    fun load(url: String, size: DoubleArray) {
        this.url = url
        //开始加载
        loadDrawable(url, size)
    }

    /**
     * 取消请求
     */
    fun cancelLoad() {
        // Only an unfinished request is cancelled and released. Once the request is done, this
        // does nothing and the surface and listener stay in place.
        if (!loadFuture.isDone) {
            Log.i(logTag, "取消url=$url的请求")
            loadFuture.cancel(true)
            release()
        }
    }

    /**
     * 开始播放动画(gif)
     */
    private fun startGifAnimation(drawable: Drawable) {
        // Other drawable types are left untouched. For d42 the callback passed to l is empty, and
        // o() is called afterwards.
        if (drawable is d42) {
            drawable.l(object : zb() {
                override fun a(drawable: Drawable?) {
                }
            })
            drawable.o()
        }
    }

    /**
     * 停止播放动画(gif)
     */
    fun stopGif() {
        if (null == currentDrawable) return
        Log.i(logTag, "停止url=$url的加载")
        currentDrawable?.takeIf {
            it is d42
        }?.let {
            it as d42
            // Only a running d42 is stopped, and the request is then cancelled in every case where
            // a drawable exists.
            if (it.isRunning) it.stop()
        }
        cancelLoad()
    }

    /**
     * 开始或继续展示动图(gif)
     */
    fun startGif() {
        if (null == currentDrawable) return
        currentDrawable?.takeIf {
            it is d42
        }?.let {
            it as d42
            // Starts a d42 only if it is not already running. With no current drawable nothing
            // happens.
            if (!it.isRunning) it.start()
        }
    }

    /**
     * 监听器
     */
    interface ImageLoadListener {

        /**
         * 成功回调
         * @param result 返回参数,json
         */
        fun success(result: Any?)

        /**
         * 错误回调
         * @param errorCode 错误代码
         * @param errorMessage 错误消息
         * @param errorDetails 错误详细信息
         */
        fun onError(
            errorCode: String,
            errorMessage: String,
            errorDetails: Any?,
        )

        /**
         * 因SurfaceTexture未初始化，无法加载图片
         */
        fun onNoSurface()
    }


    /**
     * 资源释放
     */
    private fun release() {
        currentDrawable?.let {
            // The callback is detached before the surface is released, so drawToSurface returns
            // early instead of drawing into a released surface.
            if (it is d42) {
                it.stop()
                it.setCallback(null)
            }
        }
        currentDrawable = null
        animationSurface?.release()
        animationSurface = null
        drawableCallback = null
        // Posted callbacks read listener when they run, so those still queued become no-ops after
        // this.
        listener = null
    }

    /**
     * drawable回调
     */
    inner class DrawableSurfaceCallback(
        private val surface: AnimationSurface?,
        private val rect: Rect
    ) : Drawable.Callback {
        //标志变量，防止重复绘制
        @Volatile
        private var drawing = false

        /**
         * 绘制动画
         */
        private fun drawToSurface(drawable: Drawable) {
            // release clears the callback, which marks the drawable as detached.
            if (null == drawable.callback) return
            val canvas = surface!!.surface()!!.lockCanvas(rect)
            // Clears the previous frame first, so its pixels do not show through transparent areas
            // of the new frame.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawable.draw(canvas)
            surface.surface().unlockCanvasAndPost(canvas)
        }

        override fun invalidateDrawable(who: Drawable) {
            (who as? d42)?.let {
                // A d42 is drawn only while the Surface is valid and the drawable is running.
                // Other drawables skip this check.
                if (surface!!.surface()?.isValid != true || it.isRunning != true) return
            }
            if (drawing) return
            drawing = true
            drawToSurface(who)
            drawing = false
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
            // The runnable is only logged. It is never posted or run.
            Log.i(logTag, "loadGif-scheduleDrawable")
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            Log.i(logTag, "loadGif-unscheduleDrawable")
        }
    }
}
