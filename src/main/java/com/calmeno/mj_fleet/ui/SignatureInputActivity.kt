/*
 * Lets the user draw a signature and returns it to the caller as PNG bytes. The pen color is set
 * once in onCreate, the clear button wipes the canvas, and the validate menu entry compresses the
 * surface bitmap and finishes with RESULT_OK and a signature byte-array extra. Going back finishes
 * without a result, so the caller gets RESULT_CANCELED.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivitySignatureInputBinding
import java.io.ByteArrayOutputStream

class SignatureInputActivity : BaseActivity<ActivitySignatureInputBinding>(R.layout.activity_signature_input) {

    // region Implementation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.signSurface.setColor(getColor(com.mj_fleet.positif.R.color.tertiaryTextColor))
    }

    override fun setupObservers() {
        super.setupObservers()
        binding.fabClear.setOnClickListener {
            binding.signSurface.clearCanvas()
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_signature_input, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the validate entry is consumed here; every other item goes to the base
        // implementation.
        if (item.itemId == R.id.menu_validate) {
            saveSignature()
            return true
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion

    // region Private functions
    private fun saveSignature() {
        val outputStream = ByteArrayOutputStream()
        val bitmap = binding.signSurface.bitmap
        // PNG is lossless, so the quality argument of 100 has no effect; the whole image is held
        // in memory as one byte array before it goes into the Intent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val array = outputStream.toByteArray()
        val data = Intent()
        data.putExtra("signature", array)
        setResult(RESULT_OK, data)
        finish()
    }
    // endregion

}
