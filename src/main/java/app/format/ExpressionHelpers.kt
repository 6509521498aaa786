/*
 * Small string, map and arithmetic helpers, each running one fixed sequence of calls. The concat
 * and join functions return finished Strings. The newBuilder functions return a StringBuilder for
 * the caller to keep appending to. The append functions write into a builder the caller supplies.
 * The requireNull checks return only for null input, and throwClassCast never returns.
 */
package app.format

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzkl
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * The Int is appended as decimal text, so "id=" and 5 give "id=5".
 */
fun concatStringInt(s1: String, i: Int): String {
    val sb = StringBuilder(s1)
    sb.append(i)
    return sb.toString()
}

fun concatStringIntPair(s1: String, i1: Int, s2: String, i2: Int): String {
    val sb = StringBuilder(s1)
    sb.append(i1)
    sb.append(s2)
    sb.append(i2)
    return sb.toString()
}

/**
 * The fragment is appended through its toString().
 */
fun concatStringFragment(s1: String, frag: Fragment, s2: String): String {
    val sb = StringBuilder(s1)
    sb.append(frag)
    sb.append(s2)
    return sb.toString()
}

fun doNothing() {
}

fun concatStringsThree(s1: String, s2: String, s3: String): String {
    val sb = StringBuilder(s1)
    sb.append(s2)
    sb.append(s3)
    return sb.toString()
}

fun concatStringsFour(s1: String, s2: String, s3: String, s4: String): String {
    val sb = StringBuilder(s1)
    sb.append(s2)
    sb.append(s3)
    sb.append(s4)
    return sb.toString()
}

/**
 * This mutates the caller's builder and returns a snapshot of it, so the builder keeps the
 * appended text for later calls.
 */
fun appendIntAndString(sb: StringBuilder, i: Int, s: String): String {
    sb.append(i)
    sb.append(s)
    return sb.toString()
}

fun appendLongAndString(sb: StringBuilder, j: Long, s: String): String {
    sb.append(j)
    sb.append(s)
    return sb.toString()
}

fun appendTwoStrings(sb: StringBuilder, s1: String, s2: String): String {
    sb.append(s1)
    sb.append(s2)
    return sb.toString()
}

fun appendThreeStrings(sb: StringBuilder, s1: String, s2: String, s3: String): String {
    sb.append(s1)
    sb.append(s2)
    sb.append(s3)
    return sb.toString()
}

fun newBuilderWithString(s: String): StringBuilder {
    val sb = StringBuilder()
    return sb.append(s)
}

fun newBuilderIntString(s1: String, i: Int, s2: String): StringBuilder {
    val sb = StringBuilder(s1)
    sb.append(i)
    sb.append(s2)
    return sb
}

fun newBuilderIntStringIntString(s1: String, i1: Int, s2: String, i2: Int, s3: String): StringBuilder {
    val sb = StringBuilder(s1)
    sb.append(i1)
    sb.append(s2)
    sb.append(i2)
    sb.append(s3)
    return sb
}

fun newBuilderLongString(s1: String, j: Long, s2: String): StringBuilder {
    val sb = StringBuilder(s1)
    sb.append(j)
    sb.append(s2)
    return sb
}

/**
 * Unlike the other newBuilder helpers, this starts from an empty builder, but the result is the
 * same: s1 followed by s2.
 */
fun newBuilderTwoStrings(s1: String, s2: String): StringBuilder {
    val sb = StringBuilder()
    sb.append(s1)
    sb.append(s2)
    return sb
}

fun newBuilderThreeStrings(s1: String, s2: String, s3: String): StringBuilder {
    val sb = StringBuilder(s1)
    sb.append(s2)
    sb.append(s3)
    return sb
}

fun newBuilderFiveStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
    val sb = StringBuilder(s1)
    sb.append(s2)
    sb.append(s3)
    sb.append(s4)
    sb.append(s5)
    return sb
}

/**
 * Each value comes before its key in the parameter list. If a key repeats, the later pair
 * overwrites the earlier one.
 */
fun putFourEntries(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String, v3: Int, k3: String, v4: Int, k4: String) {
    map.put(k1, v1)
    map.put(k2, v2)
    map.put(k3, v3)
    map.put(k4, v4)
}

/**
 * zzh.zzh receives the result's name, index and list before the lookup. The returned element comes
 * from position, not index, and an out-of-range position throws IndexOutOfBoundsException.
 */
fun getValidatedListItem(result: zzbl, index: Int, list: List<*>, position: Int): Any? {
    zzh.zzh(result.name, index, list)
    return list[position]
}

fun appendExceptionLabel(recyclerView: RecyclerView, stringBuilder: StringBuilder): String {
    stringBuilder.append(recyclerView.exceptionLabel())
    return stringBuilder.toString()
}

/**
 * Both null checks run before errorBody is read. A null call or response throws, naming the
 * supplied parameter.
 */
fun errorBodyOf(call: Call<*>?, callName: String, response: Response<*>?, responseName: String): ResponseBody? {
    Intrinsics.checkNotNullParameter(call, callName)
    Intrinsics.checkNotNullParameter(response, responseName)
    return response!!.errorBody()
}

/**
 * This throws for every input, null included.
 */
fun throwClassCast(obj: Any?) {
    throw ClassCastException()
}

fun requireNullZzkl(obj: zzkl?) {
    if (obj != null) throw ClassCastException()
}

/**
 * Long.hashCode folds the high and low 32 bits, so 1L, 3, 5 gives (1 + 3) * 5 = 20.
 */
fun hashScaleLong(l: Long, p1: Int, p2: Int): Int {
    return (l.hashCode() + p1) * p2
}

/**
 * Multiplication runs before the integer division, so 3, 4, 5, 1 gives 12 / 5 = 2, then 2 + 1 = 3.
 * A p2 of zero throws ArithmeticException.
 */
fun scaleDivideOffsetInt(p0: Int, p1: Int, p2: Int, p3: Int): Int {
    return p0 * p1 / p2 + p3
}

/**
 * For example, 5, 1, 2, 3 gives (5 - 1) * 2 + 3 = 11.
 */
fun scaleOffsetFloat(f1: Float, f2: Float, p1: Float, p2: Float): Float {
    return (f1 - f2) * p1 + p2
}

fun requireNullParcelable(obj: Parcelable?) {
    if (obj != null) throw ClassCastException()
}

fun requireNullObject(obj: Any?) {
    if (obj != null) throw ClassCastException()
}

fun concatTwo(s1: String, s2: String): String {
    val sb = StringBuilder(s1)
    sb.append(s2)
    return sb.toString()
}

/**
 * This yields the same text as concatenating through a StringBuilder.
 */
fun joinThree(s1: String, s2: String, s3: String): String {
    return s1 + s2 + s3
}
