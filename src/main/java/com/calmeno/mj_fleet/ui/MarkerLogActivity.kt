/*
 * An editing screen for one marker log whose form is built from a JSON schema loaded from the
 * database for the assignment's type. onCreate reads the assignment, the list of marker logs and
 * an index from the intent, then seeds a SavedStateHandle-backed view model with either the
 * indexed log or a new one. setupView loads the schema on an IO coroutine and then asks for a
 * redraw. Each onDataChanged clears the adapter and walks the schema recursively through
 * parseProperties, parseItems, parseSpinnerArray and parseNumber, building groupie items that read
 * and write values in the log by JSON path. Child activities return an updated log through result
 * launchers, and validating writes the log back into the list and returns that list to the caller.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogEtat
import com.calmeno.mj_fleet.model.entities.MarkerLogL4Key
import com.calmeno.mj_fleet.model.entities.MarkerLogs
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderCollapsableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.ListItem
import com.calmeno.mj_fleet.ui.items.MarkerLogEtatItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.SmallGroupHeaderItem
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.JSonPath
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.viewmodel.modules.MarkerLogSchema
import com.xwray.groupie.Section
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Relies on GenericDetailActivity for the adapter, binding, isEditable, preferences, services and
 * callOnDataChanged, which in turn calls onDataChanged here.
 */
class MarkerLogActivity : GenericDetailActivity() {

    /**
     * Assigned asynchronously in setupView. onDataChanged returns early until it is set, because
     * the first redraw can run before the IO load has finished.
     */
    private lateinit var schema: MarkerLogSchema
    private lateinit var viewModel: MarkerLogViewModel
    private lateinit var assignment: Assignment
    private lateinit var markerLogs: MarkerLogs
    /**
     * -1 means a new log that is appended on validation; any other value is the position in
     * markerLogs to replace or remove.
     */
    private var index = 0

    /**
     * Reads the log held in the view model's SavedStateHandle, so every builder and callback works
     * on the saved value rather than on a field that recreation would lose.
     */
    private val markerLog: MarkerLog
        get() = viewModel.getMarkerLog()

    companion object {
        val TAG by lazy { MarkerLogActivity::class.java.simpleName }

        // Opens a decimal-number dialog for a numeric field and writes the parsed value back at
        // path, then rebuilds the list.
        private fun onDoubleItemClick(label: String, value: String, activity: MarkerLogActivity, path: JSonPath, it: View) {

            // A stored zero is shown as an empty field, so the user types a value without first
            // deleting "0".
            val currentValueStr = if (value == "0") "" else value

            val valueDialog = InputDialogFragment(
                label, null, currentValueStr,
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                null, 0,
                object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(which: Int, value: String) {
                        try {
                            // Commas become dots before parsing, so "12,5" is stored as 12.5.
                            // Input that still fails to parse is dropped by the empty catch, which
                            // keeps the old value, but the list is redrawn anyway.
                            activity.markerLog.set(path, value.replace(',', '.').toDouble())
                        } catch (ex: Exception) {
                        }
                        activity.callOnDataChanged()
                    }
                })
            valueDialog.show(activity.supportFragmentManager, "InputDialogFragment")
        }

        // Free-text dialog (input type 0) that stores the raw string at path and rebuilds the
        // list.
        private fun onStringItemClick(label: String, value: String, activity: MarkerLogActivity, path: JSonPath, it: View) {

            val valueDialog = InputDialogFragment(
                label, null, value,
                0, null, 0,
                object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(which: Int, value: String) {
                        activity.markerLog.set(path, value)
                        activity.callOnDataChanged()
                    }
                })
            valueDialog.show(activity.supportFragmentManager, "InputDialogFragment")
        }

        // Takes the "marker_log" extra only on RESULT_OK. From API 33 it uses the typed
        // getSerializableExtra, and below that the deprecated call with a safe cast. A missing
        // extra or one of the wrong type leaves the current log as it was.
        private fun onStartItemResult(activity: MarkerLogActivity, it: ActivityResult) {
            if (it.resultCode == RESULT_OK) {
                val markerLog: MarkerLog? = it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33)
                        data.getSerializableExtra("marker_log", MarkerLog::class.java)
                    else {
                        @Suppress("DEPRECATION") data.getSerializableExtra("marker_log") as? MarkerLog
                    }
                }

                markerLog?.let { newMarkerLog ->
                    activity.viewModel.setMarkerLog(newMarkerLog)
                }
            }
        }

        // Same handling as onStartItemResult, registered for the état detail screen opened by
        // getEtatItem.
        private fun onStartItemDetailResult(activity: MarkerLogActivity, it: ActivityResult) {
            if (it.resultCode == RESULT_OK) {
                val markerLog: MarkerLog? = it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33)
                        data.getSerializableExtra("marker_log", MarkerLog::class.java)
                    else {
                        @Suppress("DEPRECATION") data.getSerializableExtra("marker_log") as? MarkerLog
                    }
                }

                markerLog?.let { newMarkerLog ->
                    activity.viewModel.setMarkerLog(newMarkerLog)
                }
            }
        }

        // Used by the add button. Because it sends no "index" extra, MarkerLogItemActivity
        // receives a new entry to create. The schema is the "properties" array serialised to text,
        // and a null array becomes the string "null".
        fun onParseItemsClick(
            activity: MarkerLogActivity,
            path: JSonPath,
            label: String,
            subTitle: JsonArray?,
            view: View
        ) {
            val intent = Intent(activity, MarkerLogItemActivity::class.java)
            intent.putExtra("marker_log_path", path)
            intent.putExtra("title", label)
            intent.putExtra("marker_log", activity.markerLog)
            intent.putExtra("schema", subTitle.toString())
            intent.putExtra("editable", activity.isEditable)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            activity.startItemActivity.launch(intent)
        }
    }

    /**
     * A missing value reads as 0.0. Whole numbers are shown without decimals and others with two,
     * so 3.0 shows "3" and 2.456 shows "2.46", followed by the unit. String.format uses the
     * default locale, which can produce a comma separator, and the dialog converts that back.
     */
    private fun getDoubleItem(label: String, subTitle: String, path: JSonPath): ValueItem {
        val value = markerLog.get<Number>(path, 0.0).toDouble()
        val formatedValue = if (value % 1 == 0.0)
            "%.0f".format(value) else
            "%.2f".format(value)
        val value2 = formatedValue + " " + subTitle
        val item = ValueItem(
            label,
            value2,
            null,
            null,
            { view -> onDoubleItemClick(label, formatedValue, this, path, view) }
        )

        item.isEditable = this.isEditable
        return item
    }

    /**
     * Shows the état of a point de contrôle and opens MarkerLogPDCActivity to edit it. The result
     * comes back through startItemDetailActivity.
     */
    private fun getEtatItem(label: String, path: JSonPath): MarkerLogEtatItem {

        var etat = markerLog.get(path + MarkerLogL4Key.Etat.key, "") as String
        // When no état is stored, CONFORME is written into the log while the view is built, so
        // that default is kept in the data and is not only displayed.
        if (etat == "") {
            etat = MarkerLogEtat.CONFORME.key
            markerLog.set(path + MarkerLogL4Key.Etat.key, MarkerLogEtat.CONFORME.key)
        }

        val item = MarkerLogEtatItem(MarkerLogEtat.getFromString(etat)) {

            val intent = Intent(this, MarkerLogPDCActivity::class.java)
            intent.putExtra("marker_log_path", path)
            intent.putExtra("marker_log", markerLog)
            intent.putExtra("title", label)
            intent.putExtra("subtitle", label)
            intent.putExtra("editable", this.isEditable)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startItemDetailActivity.launch(intent)
        }
        return item
    }

    private fun getEtiquetteItem(path: JSonPath): PhotoPickerItem2 {

        // The value is either a full attachment or only its id
        var picture: Attachment? = try {
            markerLog.get<Attachment?>(path, null)
        } catch (ex: Exception) {
            try {
                // Fallback for a value stored as a bare numeric id: it is wrapped in an
                // Attachment. If this also fails, picture stays null and the picker starts empty.
                val id = markerLog.get<Number>(path, 0L).toLong()
                Attachment(id)
            } catch (ex: Exception) {
                null
            }
        }

        // The picker gets a list holding at most one attachment.
        val items = mutableListOf<Attachment>()
        picture?.let { items.add(it) }

        // onSelect stores the path in the SavedStateHandle so that onActivityResult knows
        // where to write the chosen picture, even if the activity was recreated meanwhile.
        val listItem = PhotoPickerItem2(
            this,
            items,
            true,
            0,
            onSelect = {
                this.viewModel.setPath(path)
            },
            onDelete = {
                markerLog.set(path, null)
            }
        )

        listItem.isEditable = this.isEditable
        return listItem
    }

    /**
     * A missing string reads as "". The click lambda captures the value as it was at build time,
     * and it stays current because the list is rebuilt after every edit.
     */
    private fun getStringItem(label: String, path: JSonPath): ValueItem {
        val value = markerLog.get(path, "") as String
        val item = ValueItem(
            label,
            value,
            null,
            null,
            { view -> onStringItemClick(label, value, this, path, view) }
        )
        item.isEditable = this.isEditable
        return item
    }

    /**
     * Builds a repeated group: a header with the entry count, one row per stored entry, and an add
     * button when editable. The entries are read from the list at path in the log, and title and
     * sub-schema come from the schema's "label" and "properties".
     */
    private fun parseItems(items: JsonObject, rootSection: Section, path: JSonPath) {
        val subTitle: JsonArray? = items["properties"]?.jsonArray
        val title = items["label"]?.jsonPrimitive?.content ?: ""

        val array = markerLog.getList(path)
        val nbValues = array.size

        rootSection.add(
            GroupHeaderItem(
                title, nbValues, false, false,
                null, null, R.drawable.il_observation,
                false
            )
        )
        for (i in array.indices) {
            // Numbering starts at 1, so entry index 0 opens with the title "<title> 1".
            val itemLabel: String = "$title ${i + 1}"
            val daItem = ListItem(title, i) {
                val intent = Intent(this, MarkerLogItemActivity::class.java)
                intent.putExtra("marker_log_path", path)
                intent.putExtra("marker_log", markerLog)
                // Passing the index tells MarkerLogItemActivity to edit that entry rather than
                // create one.
                intent.putExtra("index", i)
                intent.putExtra("title", itemLabel)
                intent.putExtra("schema", subTitle.toString())
                intent.putExtra("editable", this.isEditable)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startItemActivity.launch(intent)
            }
            rootSection.add(daItem)
        }

        if (this.isEditable) {
            // The label is the button_add string followed by the title in lower case, using the
            // default locale.
            val label = getString(R.string.button_add) + " " + title.lowercase(Locale.getDefault())
            rootSection.add(
                ButtonAddItem(
                    label,
                    null,
                    { view -> onParseItemsClick(this, path, label, subTitle, view) }
                )
            )
        }
    }

    /**
     * A number whose meta.model is "attachment" holds a picture reference and gets the photo
     * picker. Any other number becomes a numeric field with its "unit" shown as a suffix.
     */
    private fun parseNumber(
        daItem: JsonElement,
        el: Section,
        path: JSonPath,
        label: String?
    ) {
        val etiquette =
            daItem.jsonObject["meta"]?.jsonObject?.get("model")?.jsonPrimitive?.content == "attachment"
        if (etiquette)
            el.add(getEtiquetteItem(path))
        else {
            val unit = daItem.jsonObject["unit"]?.jsonPrimitive?.content ?: ""
            el.add(getDoubleItem(label.orEmpty(), unit, path))
        }
    }

    /**
     * Recursive form builder. path grows by one key each time an object or array is entered, so
     * every field reads and writes its own place in the log. parentLabel carries the enclosing
     * object's label down for titles and switches.
     */
    private fun parseProperties(
        element: JsonArray,
        el: Section,
        parentKey: String? = null,
        path: JSonPath,
        parentLabel: String? = null
    ) {
        element.forEach { daItem ->

            val node = daItem.jsonObject["meta"]?.jsonObject?.get("node")?.jsonPrimitive?.boolean ?: false
            val label = daItem.jsonObject["label"]?.jsonPrimitive?.content ?: ""
            val id = daItem.jsonObject["key"]?.jsonPrimitive?.content
            // Every property must have a "type"; one without it throws here.
            val type = daItem.jsonObject["type"]?.jsonPrimitive?.content!!

            // Nodes become collapsible sections. Children of a collapsed node are not parsed at
            // all, so they are built only once the node is expanded and the list rebuilt.
            if (node) {

                // The collapsed state of each node is kept in the preferences under its key
                val collapsed = mPreferencesManager.preferences!!.getBoolean(id, true)

                // Nodes one key below the root keep their label, and deeper nodes are shown in
                // upper case.
                val titre = if (path.size == 1) label else label.uppercase(Locale.getDefault())

                val header =
                    GroupHeaderCollapsableItem(titre, collapsed) { b ->
                        mPreferencesManager.preferences!!.run {
                            // The toggle stores the new collapsed state under the node's key and
                            // rebuilds, which is what makes expanding show the children.
                            edit().putBoolean(id, b).apply()
                        }
                        callOnDataChanged()
                    }
                val collapsableSection = Section(header)

                val items = daItem.jsonObject["properties"]?.jsonArray
                if (type == "object" && items != null && !collapsed) {
                    parseProperties(items, collapsableSection, id, path + id, label)
                }
                if (type == "array" && !collapsed) {
                    daItem.jsonObject["items"]?.jsonObject?.let { items ->
                        parseItems(items, collapsableSection, path + id)
                    }
                }
                el.add(collapsableSection)
            } else {

                val items = daItem.jsonObject["items"]
                val condition = daItem.jsonObject["condition"]
                // Read once per property at the current level's path, so every sibling sees the
                // same flag.
                val pointControleExists =
                    markerLog.get(path + MarkerLogL4Key.PointControle.key, false)  as Boolean
                val pcSwitch = (type == "boolean" && id == MarkerLogL4Key.PointControle.key)

                if (pcSwitch) {
                    // Turning the switch off removes the whole object at path, so every value
                    // entered at this level is erased, not just the flag.
                    val item = StateSwitchItem(parentLabel, null, pointControleExists) { isChecked ->
                        if (isChecked)
                            markerLog.set(path + MarkerLogL4Key.PointControle.key, true)
                        else
                            markerLog.remove(path)
                        callOnDataChanged()
                    }
                    item.isEditable = this.isEditable
                    el.add(item)
                }

                // The état row appears only while the point-control flag is set, and it uses the
                // parent label as its title.
                if (pointControleExists && type == "string" && id == MarkerLogL4Key.Etat.key)
                    el.add(getEtatItem(parentLabel!!, path))

                // Conditional properties, and the état and point-control keys already handled
                // above, get no generic field.
                if (condition != null || id == MarkerLogL4Key.Etat.key || id == MarkerLogL4Key.PointControle.key)
                    return@forEach
                else {

                    // Before each string or number field, adds a StateSwitchItem titled with the
                    // parent label and a no-op listener, when that label is not blank.
                    fun willAddTitle() {
                        if (!pcSwitch && isNotNullOrBlank(parentLabel))
                            el.add(StateSwitchItem(parentLabel, null, true, 0, false) { _ -> })
                    }
                    when (type) {
                        "object" ->
                            daItem.jsonObject["properties"]?.jsonArray?.let { properties ->
                                parseProperties(properties, el, parentKey, path + id, label)
                            }
                        "string" -> {
                            willAddTitle()
                            el.add(getStringItem(label, path + id))
                        }
                        "array" -> {
                            // Arrays are rendered only when "items" is an object. An enum becomes
                            // a multi-select, and anything else becomes a repeated group.
                            if (items != null && daItem.jsonObject["items"]?.jsonObject != null) {

                                val spinnerItem = parseSpinnerArray(daItem, path)
                                if (spinnerItem != null) {
                                    el.add(spinnerItem)
                                } else {
                                    daItem.jsonObject["items"]?.jsonObject?.let { items ->
                                        parseItems(items, el, path + id)
                                    }
                                }
                            }
                        }
                        "number" -> {
                            willAddTitle()
                            parseNumber(daItem, el, path + id, label)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a multi-select from items.enum. It returns null when there is no enum, so the caller
     * falls back to parseItems.
     */
    private fun parseSpinnerArray(
        daItem: JsonElement,
        path: JSonPath,
    ): CheckableItemsSection? {

        val label = daItem.jsonObject["label"]?.jsonPrimitive?.content!!
        val id = daItem.jsonObject["key"]?.jsonPrimitive?.content!!
        val items = daItem.jsonObject["items"]?.jsonObject!!

        val enum = items["enum"]?.jsonArray
        enum?.let { schemaEnum ->

            var values = markerLog.get(path + id, emptyList<String>()) as List<String>
            val keys = schemaEnum.map { it.jsonObject["key"]!!.jsonPrimitive.content }
            val titles = schemaEnum.map { it.jsonObject["title"]!!.jsonPrimitive.content }

            val section =
                CheckableItemsSection(
                    SmallGroupHeaderItem(
                        label,
                    ),
                    listener = { item, isChecked ->

                        values = if (isChecked)
                            values + keys[item.code]
                        else
                            values - keys[item.code]

                        markerLog.set(path + id, values)
                        callOnDataChanged()
                    }
                )

            for ((index, key) in keys.withIndex()) {
                section.add(
                    CheckableItem(
                        titles[index],
                        index,
                        values.contains(key)
                    )
                )
            }
            return section
        }
        return null
    }

    /**
     * The root schema is wrapped in a one-element array so it goes through parseProperties like
     * any other property, starting with an empty path and no parent.
     */
    private fun setupBySchema(rootSection: Section) {
        val schema = schema.schema.jsonObject
        parseProperties(JsonArray(listOf(schema)), rootSection, null, JSonPath(), null)
    }

    override fun setupView() {
        super.setupView()

        lifecycleScope.launch(Dispatchers.IO) {
            // A missing assignment type or schema throws here. Once loaded, the redraw is posted
            // to the main thread because it touches views.
            schema = syncService.schemaModule.getSchemaFromDB(assignment.type!!)!!
            lifecycleScope.launch(Dispatchers.Main) {
                callOnDataChanged()
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.reportDetailList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        // The layout state is saved on every scroll so onDataChanged can restore the position
        // after it clears and rebuilds the adapter.
        binding.reportDetailList.setOnScrollChangeListener { _, _, _, _, _ ->
            val listState = (binding.reportDetailList.layoutManager as LinearLayoutManager).onSaveInstanceState()
            viewModel.setRecyclerViewState(listState)
        }

        binding.reportDetailList.adapter = this.adapter
        binding.title.text = markerLog.marker.reference
        binding.subTitle.text = getString(R.string.label_work)
        binding.illustration.setVisible(false)

        showBottomButton(this.isEditable)
        setOnValidateListener {

            // A new log is appended and an existing one replaces its entry. The whole list is then
            // returned in the launching intent under "marker_logs".
            if (this.index == -1)
                markerLogs.add(this.markerLog)
            else
                markerLogs[index] = this.markerLog

            setResult(RESULT_OK, intent.putExtra("marker_logs", this.markerLogs))
            finish()
        }

        callOnDataChanged()
    }

    /**
     * Both launchers are registered as property initialisers, that is, during construction and
     * before the activity starts, which registerForActivityResult requires.
     */
    private val startItemDetailActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onStartItemDetailResult(this, it)
        }

    private val startItemActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onStartItemResult(this, it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log("onCreate", TAG)

        trackingService.logScreen(this, "releve essai")

        val factory = SavedStateViewModelFactory(application, this)
        viewModel = ViewModelProvider(this, factory)[MarkerLogViewModel::class.java]

        // The assignment extra is required; without it the !! throws.
        assignment = (intent.getSerializableExtra("assignment") as? Assignment)!!
        markerLogs = MarkerLogs.fromList(intent?.getSerializableExtra("marker_logs") as? List<MarkerLog>)
        index = intent.getIntExtra("index", -1)

        // The log is seeded only on first creation. After recreation, the SavedStateHandle already
        // holds the edited log, and seeding again would discard those edits.
        if (savedInstanceState == null) {

            if (index == -1) {
                isEditable = true
                // A new log is always editable and starts from the "marker" extra with zero ids.
                val marker = intent?.getSerializableExtra("marker") as Marker
                viewModel.setMarkerLog(MarkerLog(0L, marker, 0L))
            } else {
                isEditable = intent.getBooleanExtra("editable", false)
                viewModel.setMarkerLog(this.markerLogs[index])
            }
        }
    }

    override fun onDataChanged() {
        if (!this::schema.isInitialized)
            return

        log("onDataChanged", TAG)
        log(markerLog.data.toString(), TAG)

        // Each data change triggers a full rebuild from the schema rather than an update of single
        // items.
        this.adapter.clear()
        val rootSection = Section()
        setupBySchema(rootSection)
        this.adapter.add(rootSection)

        // The delete button appears only for an existing entry in edit mode. It removes that
        // entry, returns the shortened list and closes the screen.
        if (this.isEditable && index != -1) {
            this.adapter.add(ButtonDeleteItem {
                this.markerLogs.removeAt(index)
                setResult(RESULT_OK, intent.putExtra("marker_logs", this.markerLogs))
                finish()
            })
        }

        // Restored after the items are added, so the saved scroll position still has rows to point
        // at.
        viewModel.getRecyclerViewState()?.let { listState ->
           (binding.reportDetailList.layoutManager as LinearLayoutManager)
               .onRestoreInstanceState(listState)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picture results arrive through the legacy request-code path. The target path comes from
        // the view model, where the picker's onSelect stored it, so it is still valid after
        // recreation.
        if (requestCode == RequestCodes.SELECT_PICTURE.code && resultCode == RESULT_OK) {

            lifecycleScope.launch {
                val path = viewModel.getPath()
                val items = mutableListOf<Attachment>()
                PhotoPickerItem2.onPictureSelected(this@MarkerLogActivity, data!!, items)
                // Only the first chosen picture is kept. With no picture, null is stored.
                markerLog.set(path, items.firstOrNull())
                callOnDataChanged()
            }
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        // Closes without calling setResult, so edits made here are not returned to the caller.
        finish()
    }

    /**
     * Keeps the log, the pending picture path and the list scroll state in a SavedStateHandle
     * under fixed keys, so they survive process and configuration recreation. getMarkerLog and
     * getPath throw if called before the matching setter.
     */
    class MarkerLogViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

        fun getMarkerLog(): MarkerLog { return savedStateHandle["markerLog"]!! }
        fun setMarkerLog(markerLog: MarkerLog) {
            log("setMarkerLog", TAG)
            savedStateHandle["markerLog"] = markerLog
        }

        fun setPath(path: JSonPath) { savedStateHandle.set("path", path) }
        fun getPath(): JSonPath { return savedStateHandle["path"]!! }

        fun setRecyclerViewState(state: Parcelable?) { savedStateHandle.set("scroll_position", state) }
        fun getRecyclerViewState(): Parcelable? { return savedStateHandle["scroll_position"] }
    }
}
