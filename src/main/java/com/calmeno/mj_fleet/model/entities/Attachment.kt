/*
 * Holds an attachment's id, size, file location, dimensions and target type, with Gson names for
 * the snake_case keys, and shows it in an ImageView with Glide. A fileUrl that looks like a path
 * or URL is loaded directly; otherwise the view model fetches the attachment by id on the IO
 * dispatcher.
 */
package com.calmeno.mj_fleet.model.entities

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.ui.BaseActivity

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
data class Attachment(var id: Long, var size: Long = 0L,
                      @SerializedName("file_url") var fileUrl: String? = null,
                      var width: Int = 0, var height: Int = 0,
                      @SerializedName("target_type") var targetType: String? = null) : Serializable {
    fun cloneAttachment():Attachment{
        return  Attachment(id, size, fileUrl, width, height, targetType)
    }
    @SuppressLint("CheckResult")
    fun glideIntoImageView(activity: BaseActivity<*>, imageView: ImageView){
        // A null fileUrl fails both checks and goes to the lookup by id.
        if(fileUrl?.contains("/") == true || fileUrl?.contains("http") == true){
            val uri = Uri.parse(fileUrl)
            val any = if (uri.toString().contains("/") && uri.scheme?.startsWith("http") != true) "file://" + uri.path else uri
            Glide.with(activity).load(any).dontAnimate().into(imageView)
        }else{
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val pair = activity.mViewModel.getAttachment(id)
                if (pair != null) {
                    // Glide's into must run on the main thread; when the lookup returns null,
                    // nothing is loaded.
                    activity.lifecycleScope.launch(Dispatchers.Main) { Glide.with(activity).load(pair.first).dontAnimate().into(imageView) }
                }
            }
        }
    }
}
