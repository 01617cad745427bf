/*
 * Kotlin extension helpers shared across the app cover several jobs: unwrapping Wrapper responses,
 * casting, changing view visibility and constraint layout params, opening links in
 * WebViewActivity, and running a countdown. They also read fragment arguments, validate ID cards
 * and passwords, build OkHttp request bodies, resolve avatar URLs and pinyin initials, and convert
 * dp and sp to pixels. The functions hold no shared state. A few delegate to each other:
 * Fragment.jumpByUrl calls the Activity version, and toMultipartBodyPart builds on
 * File.toRequestBodyExt, which uses File.toMediaType.
 */
package com.app.conversation.utils

import android.app.Activity
import android.content.res.Resources
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.app.conversation.constant.UrlConst
import com.app.conversation.http.RequestState
import com.app.conversation.http.Wrapper
import com.app.conversation.http.WrapperConvert
import com.app.conversation.index.WebViewActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.RegexUtils
import com.hjq.toast.Toaster
import com.tamsiree.rxkit.RxRegTool
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.sourceforge.pinyin4j.PinyinHelper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 对返回结果，解包处理
 */
fun <T : Any> Wrapper<T>.unWrap(): T? {
    // Creates a new WrapperConvert on every call. unWrapReq below does the same but returns a
    // RequestState instead of the bare value.
    return WrapperConvert<T>().convert(this)
}

fun <T : Any> Wrapper<T>.unWrapReq(): RequestState<T?> {
    return WrapperConvert<T>().convertReq(this)
}

inline fun <reified T> Any?.cast(): T? = this as? T

inline fun <reified T> Any?.casts(): List<T> {
    // A null or non-List receiver yields an empty list, and null elements and elements that are
    // not T are dropped; for example listOf(1, null, "a").casts<Int>() gives [1].
    return (this as? List<Any?>)?.filterNotNull()?.filterIsInstance<T>() ?: emptyList()
}

/**
 * 显示View
 */
fun <T : View> T.setVisible(): T {
    // Returns the receiver so visibility calls can be chained, as the two functions below also do.
    visibility = View.VISIBLE
    return this
}

/**
 * 隐藏View
 */
fun <T : View> T.setGone(): T {
    visibility = View.GONE
    return this
}

/**
 * 隐藏View
 */
fun <T : View> T.setInVisible(): T {
    visibility = View.INVISIBLE
    return this
}

/**
 * 自定义的layoutParams 设置
 */
fun <T : View> T.viewApply(block: ConstraintLayout.LayoutParams.() -> Unit) {
    val params = layoutParams as? ConstraintLayout.LayoutParams
    params?.apply {
        block.invoke(this)
    }
    // Reassigning layoutParams after the block mutates it is what makes the view pick up the
    // change.
    layoutParams = params
}

/**
 * 通过链接打开网页
 */
fun Fragment.jumpByUrl(url: String?, title: String? = "") {
    // Does nothing while the fragment is not attached, because activity is then null.
    this.activity?.jumpByUrl(url, title)
}

fun Activity.jumpByUrl(url: String?,title: String? = "") {
    // A null or empty url shows a toast instead of opening the page, and a null title is passed on
    // as an empty string.
    if (!url.isNullOrEmpty()) {
        startActivity(WebViewActivity.getIntent(this, url, title ?: ""))
    } else {
        Toaster.show("访问链接为空！")
    }
}

fun View.debouncingClick(listener: View.OnClickListener) {
    // Repeated clicks within the library's debounce window are dropped.
    ClickUtils.applySingleDebouncing(this, listener)
}

fun TextView.str() = text.trim().toString()

/**
 * 验证身份证号码（15位或18位）
 */
fun String.isValidIdCard(): Boolean {
    // Accepts either the 15-digit form or a strict 18-digit check.
    return RegexUtils.isIDCard15(this) || RegexUtils.isIDCard18Exact(this)
}

fun String.isValidIdCardStr(): String {
    return RxRegTool.IDCardValidate(this)
}

fun FragmentActivity.countDown(
    countDown: Int,
    onStart: () -> Unit,
    onTick: (Int) -> Unit,
    onEnd: () -> Unit
) {
    // Emits countDown down to 0 with a one-second wait between values but none after 0, so
    // countDown = 3 ticks 3, 2, 1, 0 over about three seconds. onStart runs before the first tick.
    // onCompletion also runs when the lifecycle scope cancels the flow, so onEnd fires even if the
    // activity is destroyed. A negative countDown emits nothing and goes straight from onStart to
    // onEnd.
    lifecycleScope.launch {
        flow {
            for (i in countDown downTo 0) {
                emit(i)
                if (i > 0) {
                    delay(1000)
                }
            }
        }.onStart {
            onStart.invoke()
        }.onCompletion {
            onEnd.invoke()
        }.collect {
            onTick.invoke(it)
        }
    }
}

/**
 * Used as a property delegate, e.g. val id: Int by arg("id"). Any T other than String, Int, Float
 * or Boolean is read as a Parcelable.
 */
inline fun <reified T> Fragment.arg(key: String): Lazy<T> =
    lazy {
        // Resolved once, on first access. Null arguments or a missing String key fall back to the
        // defaults below. A missing Int, Float or Boolean key reads as 0, 0F or false, any other
        // type as null.
        val value = arguments?.let {
            when (T::class) {
                String::class -> it.getString(key) ?: ""
                Int::class -> it.getInt(key)
                Float::class -> it.getFloat(key)
                Boolean::class -> it.getBoolean(key)
                else -> it.getParcelable<Parcelable>(key)
            }
        }
        (value ?: when (T::class) {
            String::class -> ""
            Int::class -> 0
            Float::class -> 0F
            Boolean::class -> false
            else -> null
        }) as T
    }

/**
 * 密码校验
 */
fun String.isPwdValid(): Boolean {
    /**
     * 长度要求至少6位
     * 包含数字、字符、符号中的2种
     */
    if (isBlank()) {
        return false
    }
    if (this.length < 6) {
        return false
    }
    // Counts character classes present: digits, ASCII letters, and \W non-word characters. An
    // underscore is a word character, so "abc_de" scores 1 and fails, while "abc123" scores 2 and
    // passes.
    val numberSize = RegexUtils.getMatches("\\d+", this).size
    val stringsSize = RegexUtils.getMatches("[a-zA-Z]+", this).size
    val otherSize = RegexUtils.getMatches("\\W+", this).size
    var count = 0
    if (numberSize > 0) {
        count++
    }
    if (stringsSize > 0) {
        count++
    }
    if (otherSize > 0) {
        count++
    }
    return count >= 2
}

fun File.toMediaType(): MediaType {
    val fileNameMap = URLConnection.getFileNameMap()
    // The type is looked up from the file name's extension. An unknown extension, or a type OkHttp
    // cannot parse, falls back to multipart/form-data.
    val contentTypeFor: String? = fileNameMap.getContentTypeFor(name)
    return contentTypeFor?.toMediaTypeOrNull() ?: "multipart/form-data".toMediaType()
}

fun File.toRequestBodyExt(): RequestBody {
    return asRequestBody(toMediaType())
}

fun File.toMultipartBodyPart(paramName: String): MultipartBody.Part {
    // paramName is the form field name, and the part's filename is the file's own name.
    return MultipartBody.Part.createFormData(paramName, this.name, this.toRequestBodyExt())
}

fun String.toRequestBodyExt(): RequestBody {
    val mediaType = "text/plain".toMediaTypeOrNull()
    return this.toRequestBody(mediaType)
}

/**
 * Null or "" returns value; any other string is returned trimmed, so "  " gives "" rather than
 * value.
 */
fun String?.ifEmpty(value: String = ""): String {
    return this?.takeIf {
        it.isNotEmpty()
    }?.trim() ?: value
}

fun <F : Fragment> AppCompatActivity.getNavFragment(fragmentClass: Class<F>): F? {
    // Requires the first fragment of supportFragmentManager to be the NavHostFragment: with no
    // fragments first() throws, and with another type the cast throws. The result is the first
    // child assignable to fragmentClass, or null.
    val navHostFragment = this.supportFragmentManager.fragments.first() as NavHostFragment
    return navHostFragment.childFragmentManager.fragments.find {
        fragmentClass.isAssignableFrom(it.javaClass)
    } as? F
}

fun String?.toRealAvatar(): String {
    // Null gives the default avatar. A relative path gets a leading slash and the base URL, so
    // "a/b.png" becomes BASE_AVATAR_URL + "/a/b.png". Strings starting with "http" or "file" are
    // returned unchanged.
    return when {
        this == null -> UrlConst.DEFAULT_AVATAR
        !this.startsWith("http") && !this.startsWith("file") -> {
            val newUrl = if (this.startsWith("/")) this else "/$this"
            UrlConst.BASE_AVATAR_URL + newUrl
        }
        else -> this
    }
}

fun String?.toPinyin():String {
    if (!this.isNullOrEmpty()) {
        val c = this.first()
        return when {
            // Only the first character counts. When isHanYu accepts it, the first pinyin reading's
            // first letter is uppercased, so "zhong1" gives "Z". A letter is uppercased, and
            // anything else gives "#".
            PinYinUtil.isHanYu(c) -> PinyinHelper.toHanyuPinyinStringArray(c)[0].uppercase(Locale.getDefault()).first().toString()
            PinYinUtil.isLetter(c) -> c.toString().uppercase(Locale.getDefault())
            else -> "#"
        }
    }
    return "#"
}

/*
 * =====================================> dp、sp 转 px <===============================================================
 */

fun Float.getDp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * sp 转 px
 */
fun Float.getSp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
