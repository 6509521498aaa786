/*
 * Edits one entry of a list stored inside a MarkerLog's data, with the form generated from a JSON
 * schema passed as an intent string. The parent log and the working entry are kept in a
 * SavedStateHandle-backed ViewModel, so they survive the activity being recreated. Each schema
 * field becomes a row that reads and writes the working entry by JSonPath, and every edit redraws
 * the whole form. Validating writes the entry back into the parent list, deleting removes it, and
 * both return the updated log under "marker_log".
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calmeno.mj_fleet.databinding.ItemStateSwitchBinding
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogEtat
import com.calmeno.mj_fleet.model.entities.MarkerLogL4Key
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.items.MarkerLogEtatItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.TitleItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.utils.JSonPath
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.Section
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Flow: onCreate seeds the view model once, setupView wires the validate action and draws, and
 * onDataChanged regenerates every row from the schema after each edit.
 */
class MarkerLogItemActivity : GenericDetailActivity() {

    private lateinit var viewModel: MarkerLogItemActivityViewModel
    /**
     * Both getters read through viewModel, so they can only be used after onCreate has created it;
     * the view model's getters throw until a value has been stored.
     */
    private val markerLog: MarkerLog
        get() = viewModel.markerLog

    internal val mlItem: MarkerLog
        get() {
            return viewModel.mlItem
        }
    /**
     * Parsed on first use. A missing extra becomes the text "null" through toString, which parses
     * to JsonNull, so jsonArray throws in setupBySchema.
     */
    private val schema by lazy {
        Json.parseToJsonElement(intent.getStringExtra("schema").toString())
    }

    /**
     * -1 means the entry is new; any other value is the entry's position in the list at path.
     */
    private val index by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("index", Int::class.javaObjectType)
        else intent.getSerializableExtra("index") as? Int) ?: -1
    }

    /**
     * Required: the non-null assertion throws when the extra is missing or has the wrong type.
     */
    private val path: JSonPath by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("marker_log_path", JSonPath::class.java)
        else intent.getSerializableExtra("marker_log_path") as? JSonPath)!!
    }

    private val pageTitle: String by lazy {
        intent.getStringExtra("title")!!
    }

    /**
     * The control-point screen returns the whole working entry, which replaces mlItem; a result
     * without a MarkerLog is ignored.
     */
    private val startPDCActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val markerLog = result.data?.let {
                    if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("marker_log", MarkerLog::class.java)
                    else it.getSerializableExtra("marker_log") as? MarkerLog
                } as? MarkerLog
                if (markerLog != null) {
                    viewModel.mlItem = markerLog
                    log(viewModel.mlItem.data.toString(), TAG)
                }
            }
        }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Both values live in the SavedStateHandle under fixed keys. The getters throw until a value
     * is set, and onCreate sets them only on first creation, since after a recreation the handle
     * already holds them.
     */
    class MarkerLogItemActivityViewModel(private val savedStateHandle: SavedStateHandle) :
        ViewModel() {
        var markerLog: MarkerLog
            get() = savedStateHandle["markerLog"]!!
            set(value) {
                savedStateHandle["markerLog"] = value
            }
        var mlItem: MarkerLog
            get() = savedStateHandle["mlItem"]!!
            set(value) {
                savedStateHandle["mlItem"] = value
            }
    }

    /**
     * Reads the number at path with 0.0 as default. Whole values show without decimals and others
     * with two: 3.0 shows "3", 2.456 shows "2.46". The dialog opens empty when the shown text is
     * "0".
     */
    private fun getDoubleItem(label: String, unit: String, path: JSonPath): ValueItem {
        val value = mlItem.get(path, 0.0)
        // String.format uses the default locale, so the text may contain a decimal comma, such as
        // "2,46"; that is why the input is normalized before parsing.
        val text = if (value % 1.0 == 0.0) String.format("%.0f", value) else String.format("%.2f", value)
        val valueItem = ValueItem(label, "$text $unit") {
            val dialog = InputDialogFragment(
                label,
                value = if (text == "0") "" else text,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                listener = object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(n: Int, value: String) {
                        try {
                            // "2,5" becomes "2.5" and is stored as 2.5; text that still fails to
                            // parse is ignored, but the form is redrawn anyway.
                            mlItem.set(path, value.replace(',', '.').toDouble())
                        } catch (e: Exception) {
                        }
                        callOnDataChanged()
                    }
                })
            dialog.show(supportFragmentManager, "InputDialogFragment")
        }
        valueItem.isEditable = isEditable
        return valueItem
    }

    /**
     * Reads the state at path plus key; empty text means MarkerLogEtat.CONFORME. Tapping opens the
     * control-point screen with the whole working entry and the object's path, not path plus key.
     */
    private fun getEtatItem(title: String, path: JSonPath, key: String): MarkerLogEtatItem {
        log("getEtatItem " + (path + key), TAG)
        val text = mlItem.get(path + key, "")
        val etat = if (text != "") MarkerLogEtat.getFromString(text) else MarkerLogEtat.CONFORME
        return MarkerLogEtatItem(etat) {
            log(viewModel.mlItem.data.toString(), TAG)
            startPDCActivity.launch(
                Intent(this, MarkerLogPDCActivity::class.java).apply {
                    putExtra("marker_log", mlItem)
                    putExtra("marker_log_path", path)
                    putExtra("title", title)
                    putExtra("subtitle", title)
                    putExtra("editable", isEditable)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                })
        }
    }

    /**
     * Text row for path with "" as default; the typed text is stored as it is, including empty
     * text.
     */
    private fun getStringItem(label: String, path: JSonPath): ValueItem {
        val value = mlItem.get(path, "")
        log("getStringItem $path $value", TAG)
        val valueItem = ValueItem(label, value) {
            val dialog =
                InputDialogFragment(label, value = value, listener = object :
                    InputDialogFragment.InputDialogListener {
                    override fun onValueSet(n: Int, value: String) {
                        mlItem.set(path, value)
                        callOnDataChanged()
                    }
                })
            dialog.show(supportFragmentManager, "InputDialogFragment")
        }
        valueItem.isEditable = isEditable
        return valueItem
    }

    /**
     * Builds the rows of one object field. A title row is added unless the object has a
     * "point_controle" property; that boolean becomes a switch labelled with the object's label,
     * the state row appears only while the switch is on, and number properties become decimal rows
     * under path plus key.
     */
    private fun parseObject(array: JsonArray, section: Section, label: String, path: JSonPath) {
        val hasTitle = array.any {
            it.jsonObject["key"]?.jsonPrimitive?.content == "point_controle"
        }
        if (!hasTitle) {
            section.add(TitleItem(label))
        }

        array.forEach { element ->
            val itemLabel = element.jsonObject["label"]?.jsonPrimitive?.content!!
            val key = element.jsonObject["key"]?.jsonPrimitive?.content!!
            val type = element.jsonObject["type"]?.jsonPrimitive?.content!!
            // The switch state is read once per property and is the same for every property,
            // because it always reads path plus the point_controle key.
            val value = mlItem.get(path + MarkerLogL4Key.PointControle.key, false)

            if (type == "boolean" && key == "point_controle") {
                val switchItem: EditableItem<ItemStateSwitchBinding> = StateSwitchItem(label, state = value) { etat ->

                    if (etat) {
                        mlItem.set(path + MarkerLogL4Key.PointControle.key, true)
                    } else {
                        // Switching off removes the whole object at path, so its state and number
                        // values are cleared along with the flag.
                        mlItem.remove(path)
                    }
                    callOnDataChanged()
                }
                switchItem.isEditable = isEditable
                section.add(switchItem)
            }
            if (value && type == "string" && key == MarkerLogL4Key.Etat.key) {
                section.add(getEtatItem(label, path, key))
            }

            if (type == "number") {
                val unit = element.jsonObject["unit"]?.jsonPrimitive?.content!!
                section.add(getDoubleItem(itemLabel, unit, path + key))
            }

            if (type == "array" && key == "audio_ids") {
            }
        }
    }

    /**
     * Walks the schema's top-level fields from the root path: a string becomes a text row with a
     * separator, an object is expanded by parseObject and followed by a separator, and a number
     * becomes a decimal row. A field missing label, key or type throws on the non-null assertion.
     */
    private fun parseProperties(array: JsonArray, section: Section) {
        val path = JSonPath()
        array.forEach { element ->
            val isNode = element.jsonObject["meta"]?.jsonObject?.get("node")?.jsonPrimitive?.boolean ?: false
            val label = element.jsonObject["label"]?.jsonPrimitive?.content!!
            val key = element.jsonObject["key"]?.jsonPrimitive?.content!!
            val type = element.jsonObject["type"]?.jsonPrimitive?.content!!
            if (type == "string")
                section.addWithSeparator(getStringItem(label, path + key))

            if (type == "object") {
                val pp = element.jsonObject["properties"]!!
                parseObject(pp.jsonArray, section, label, path + key)
                section.add(SeparatorItem(true))
            }

            if (type == "number") {
                val unit = element.jsonObject["unit"]?.jsonPrimitive?.content!!
                section.add(getDoubleItem(label, unit, path + key))
            }
        }
    }

    private fun setupBySchema(section: Section) {
        parseProperties(schema.jsonArray, section)
    }

    /**
     * "editable" defaults to false on this screen. On first creation the parent log comes from the
     * intent, and the working entry is either a new MarkerLog for the same marker or one built on
     * the map stored at path and index.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEditable = intent?.getBooleanExtra("editable", false) ?: false
        trackingService.logScreen(this, "releve essai")
        viewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(application, this)
        )[MarkerLogItemActivityViewModel::class.java]
        if (savedInstanceState == null) {
            viewModel.markerLog =
                (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("marker_log", MarkerLog::class.java)
                else intent.getSerializableExtra("marker_log") as? MarkerLog) as MarkerLog
            if (index == -1) {
                viewModel.mlItem = MarkerLog(0, markerLog.marker)
            } else {
                // The list element is cast to a mutable map; an index outside the list throws.
                val ll = markerLog.getList(path)[index] as MutableMap<String, Any?>
                viewModel.mlItem = MarkerLog(0, markerLog.marker, 0, ll)
            }
        }
    }

    /**
     * Full rebuild: the adapter is cleared, the form is regenerated from the schema, and in edit
     * mode a delete button is added for an entry that already exists.
     */
    override fun onDataChanged() {
        adapter.clear()
        val map = markerLog.data
        log(map.toString(), TAG)
        val mlmap = mlItem.data
        log(mlmap.toString(), TAG)
        val section = Section()
        setupBySchema(section)
        adapter.add(section)
        if (isEditable) {

            if (index != -1) {
                val listener = ButtonDeleteItem {
                    // The entry is removed from a copy of the list, which is then written back at
                    // path; the updated log is returned on the activity's own intent.
                    val list = markerLog.getList(path).toMutableList()
                    list.removeAt(index)
                    markerLog.setList(path, list)
                    setResult(Activity.RESULT_OK, intent.putExtra("marker_log", markerLog))
                    finish()
                }
                adapter.add(listener)
            }
        }
    }

    /**
     * The validate action appends a new entry or replaces the one at index, writes the list back
     * into the parent log and returns it; the final call draws the form for the first time.
     */
    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.illustration.setVisible(false)
        setMainTitle(pageTitle)
        showBottomButton(isEditable)
        setOnValidateListener {
            val list = markerLog.getList(path).toMutableList()
            if (index == -1) {
                list.add(mlItem.data)
            } else {
                list[index] = mlItem.data
            }
            markerLog.setList(path, list)
            setResult(Activity.RESULT_OK, intent.putExtra("marker_log", markerLog))
            finish()
        }
        callOnDataChanged()
    }

    companion object {
        /**
         * Resolved on first use to this class's simple name.
         */
        val TAG by lazy { MarkerLogItemActivity::class.java.simpleName }
    }
}
