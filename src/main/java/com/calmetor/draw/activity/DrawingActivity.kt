package com.calmetor.draw.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calmetor.draw.databinding.ActivityDrawingBinding
import com.calmetor.draw.utils.visible
import com.mj_fleet.positif.R
import java.io.File
import java.io.FileOutputStream

/**
 * Free drawing screen: a [com.calmetor.draw.widget.DrawView] with tools (undo, redo, stroke width,
 * opacity, colour palette, eraser). Sending writes the drawing as a PNG file and returns its path
 * under [EXTRA_DRAWING_PATH]; closing returns no result.
 */
class DrawingActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_DRAWING_PATH = "drawing_path"
    }

    private lateinit var binding: ActivityDrawingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrawingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imageCloseDrawing.setOnClickListener { finish() }
        binding.fabSendDrawing.setOnClickListener { sendDrawing() }
        binding.imageDrawUndo.setOnClickListener { binding.drawView.undo() }
        binding.imageDrawRedo.setOnClickListener { binding.drawView.redo() }
        binding.imageDrawEraser.setOnClickListener {
            binding.drawView.toggleEraser()
            binding.imageDrawEraser.isSelected = binding.drawView.isEraserOn
        }
        binding.imageDrawWidth.setOnClickListener { showTool(binding.seekBarWidth, binding.circleViewWidth) }
        binding.imageDrawOpacity.setOnClickListener { showTool(binding.seekBarOpacity, binding.circleViewOpacity) }
        binding.imageDrawColor.setOnClickListener { showTool(binding.drawColorPalette.root, null) }

        binding.drawColorPalette.apply {
            imageColorBlack.setOnClickListener { pickColor(R.color.color_black) }
            imageColorBlue.setOnClickListener { pickColor(R.color.color_blue) }
            imageColorBrown.setOnClickListener { pickColor(R.color.color_brown) }
            imageColorGreen.setOnClickListener { pickColor(R.color.color_green) }
            imageColorPink.setOnClickListener { pickColor(R.color.color_pink) }
            imageColorRed.setOnClickListener { pickColor(R.color.color_red) }
            imageColorYellow.setOnClickListener { pickColor(R.color.color_yellow) }
        }

        binding.seekBarWidth.max = 100
        binding.seekBarWidth.progress = 8
        binding.circleViewWidth.setCircleRadius(8f)
        binding.seekBarWidth.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.drawView.setStrokeWidth(progress.toFloat())
                binding.circleViewWidth.setCircleRadius(progress.toFloat())
            }
        })
        binding.seekBarOpacity.max = 100
        binding.seekBarOpacity.progress = 100
        binding.seekBarOpacity.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.drawView.setAlpha(progress)
                binding.circleViewOpacity.setAlpha(progress)
            }
        })
        showTool(null, null)
    }

    /** Shows one tool (or none) and hides the others. */
    private fun showTool(tool: View?, preview: View?) {
        val tools = listOf(binding.seekBarWidth, binding.seekBarOpacity, binding.drawColorPalette.root)
        val previews = listOf(binding.circleViewWidth, binding.circleViewOpacity)
        val wasVisible = tool.visible
        tools.forEach { it.visible = false }
        previews.forEach { it.visible = false }
        if (!wasVisible) {
            tool.visible = true
            preview.visible = true
        }
    }

    private fun pickColor(colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        binding.drawView.setColor(color)
        binding.circleViewWidth.setColor(color)
        binding.circleViewOpacity.setColor(color)
        binding.imageDrawEraser.isSelected = false
    }

    private fun sendDrawing() {
        val file = File(cacheDir, "drawing_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { binding.drawView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_DRAWING_PATH, file.absolutePath))
        finish()
    }

    private abstract class SimpleSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
