package com.app.conversation.view.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date picker dialog that starts at [initDate] ("yyyy-MM-dd", today when null or unparsable) and
 * reports the picked day as local midnight in milliseconds.
 */
class DatePickerFragment(private val listener: OnDateSetListener, private val initDate: String?) :
    DialogFragment() {

    interface OnDateSetListener {
        fun onDateSet(time: Long)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        initDate?.let {
            runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }.getOrNull()
                ?.let { date -> calendar.time = date }
        }
        return DatePickerDialog(
            requireContext(), { _, year, month, day ->
                val picked = Calendar.getInstance()
                picked.clear()
                picked.set(year, month, day)
                listener.onDateSet(picked.timeInMillis)
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
