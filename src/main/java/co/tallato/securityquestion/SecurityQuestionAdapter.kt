/*
 * Drives a fixed number of rows, each pairing a question spinner with an answer field, for
 * choosing and answering security questions. Chosen questions live in questionMap and typed
 * answers in answerMap, both keyed by row index. filterQuestions drops already-chosen questions
 * from every row's choices and rebinds all rows. isValid turns on validationMode and rebinds, and
 * each bound row then stores its error text in poistionErrorMap; once every row has reported, the
 * non-empty errors are announced together. getFinalSecurityQuestionList runs isValid and, when it
 * passes, publishes the questions with their answers through finalQuestionAnswerSetLiveData.
 */
package co.tallato.securityquestion

import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import co.tallato.add_payment_card.Helper.TextWatcherHelper
import co.tallato.helpers.ConfHelper
import co.tallato.widgets.util.hide
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.widgets.util.show
import co.tallato.tgt.R
import co.tallato.widgets.util.addPrefix
import co.tallato.widgets.util.addSuffix
import co.tallato.widgets.util.announce
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode
import kotlinx.android.synthetic.main.item_security_question.view.*

class SecurityQuestionAdapter(
  private val confHelper: ConfHelper,
  private val questionCount: Int,
  userSelectedQuestions: List<SecurityQuestionInfo>,
  private val allQuestions: List<SecurityQuestionInfo>
) :
  RecyclerView.Adapter<SecurityQuestionAdapter.ViewHolder>() {

  // Questions not picked in any row, rebuilt by filterQuestions and appended to each spinner after
  // the placeholder and the row's own pick.
  private var visibleQuestions = listOf<SecurityQuestionInfo>()

  // Row index to chosen question; isValid treats a null or an id of -1 (the placeholder) as no
  // choice.
  val questionMap = mutableMapOf<Int, SecurityQuestionInfo?>()
  val answerMap = mutableMapOf<Int, String>()
  val finalQuestionAnswerSetLiveData: MutableLiveData<ArrayList<SecurityQuestionInfo>> = MutableLiveData()
  // Error text per row gathered during a validation pass; a row with no error stores an empty
  // string, so the map's size tells onBindViewHolder when every row has reported.
  var poistionErrorMap = mutableMapOf<Int, String>()
    private set

  // Per row, whether question and answer errors are shown; once set true they stay true and are
  // reapplied on every bind.
  val validationMap = mutableMapOf<Int/*Index*/, Pair<Boolean/*showQuestionError*/, Boolean/*showAnswerError*/>>()
  // Set by isValid and cleared after the last row of that pass is bound, or when the user types
  // into an answer field.
  var validationMode = false
    private set
  // True until the last row of the first bind pass is bound; while it is set, rows hide from
  // accessibility and are shown again 200 ms later.
  private var initialBinding = true

  init {
    // Only the first questionCount preselected questions are kept, each with an empty answer; with
    // questionCount 3 and 5 selections, keys 0..2 are filled.
    userSelectedQuestions.take(questionCount).forEachIndexed { index, questionInfo ->
      questionMap.put(index, questionInfo)
      answerMap.put(index, "")
    }
    (0 until questionCount).forEach { index ->
      validationMap.put(index, Pair(false, false))
    }

    filterQuestions()
  }

  internal fun filterQuestions() {
    // minus compares by equals, so a question picked in any row disappears from every other row's
    // choices.
    visibleQuestions = allQuestions.minus(questionMap.values.filterNotNull())
    // Every row's spinner list depends on visibleQuestions, so all rows must rebind.
    notifyDataSetChanged()
  }

  fun getFinalSecurityQuestionList(): ArrayList<SecurityQuestionInfo> {
    if (isValid()) {
      val finalQuestionAnswerList: ArrayList<SecurityQuestionInfo> = arrayListOf<SecurityQuestionInfo>()
      (0 until questionCount).forEach { position ->
        val safeQuestionInfo = questionMap[position]!!
        // Sets the answer on the object held in questionMap itself, not on a separate instance.
        safeQuestionInfo.answer = answerMap[position]!!
        finalQuestionAnswerList.add(safeQuestionInfo)
      }
      // Callers get the assembled list through this LiveData; the returned list is a new one.
      finalQuestionAnswerSetLiveData.value = finalQuestionAnswerList
    }
    return arrayListOf()
  }

  override fun getItemCount() = questionCount

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_security_question, parent, false)
    return ViewHolder(view)
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    with(holder) {
      setIsRecyclable(false)

      if (initialBinding) {
        setAccessibilityImportance(false)
      }

      with(itemView) {
        // For the second row the label reads "2. " plus the question label text, ending in an
        // asterisk.
        labelSecurityQuestion.text = context.getString(R.string.sign_up_security_question)?.addPrefix("${adapterPosition + 1}. ")?.addSuffix("*")
        labelSecurityQuestion.setTextColor(confHelper.backgroundThemeAccentColor)


        editText.addTextChangedListener(object : TextWatcherHelper() {
          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // True only when the text differs from the stored answer, so the setText below, which
            // writes the stored value, does not count as typing.
            val typed = s.toString() != (answerMap[adapterPosition] ?: "")
            // Saves the text only outside a validation pass or when the user really changed it,
            // and only if the field has focus or its answer error is already shown.
            if ((!validationMode || typed) && (editText.hasFocus() || validationMap[adapterPosition]!!.second)) {
              validationMode = false
              answerMap[adapterPosition] = s.toString()
              validateAnswer(adapterPosition)
            }
          }
        })

        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
          override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Leaving the field outside a validation pass checks the answer; gaining focus adds an
            // asterisk to the hint if it lacks one.
            if (!hasFocus && !validationMode) {
              validateAnswer(adapterPosition)
            } else if (hasFocus && textInputLayout.hint?.endsWith("*") == false) {
              textInputLayout.hint = textInputLayout.hint.toString().addSuffix("*")
            }
          }
        }

        context?.apply {
          setCursorForEditTextInAccessibilityMode(context, mutableListOf(editText))
        }

        // Restores the saved answer; the watcher above sees it as unchanged text.
        editText.setText(answerMap[adapterPosition])

        val tempQuestionList: MutableList<SecurityQuestionInfo> = mutableListOf()
        tempQuestionList.add(SecurityQuestionInfo(-1, context.getString(R.string.select)))
        // The spinner list is the placeholder at 0, then the row's own pick at 1 if its id is
        // positive, then visibleQuestions; a pick with id 4 gives selectedItemPosition 1.
        val selectedItemPosition = if ((questionMap[adapterPosition]?.id ?: -1) > 0) {
          tempQuestionList.add(questionMap[adapterPosition]!!)
          1
        } else {
          0
        }
        tempQuestionList.addAll(visibleQuestions)

        spinner.adapter = object : ArrayAdapter<String?>(
          holder.itemView.context,
          android.R.layout.simple_list_item_1,
          android.R.id.text1,
          tempQuestionList.map {
            it.question
          }
        ) {
          override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            // Runs after the row view is laid out, letting the dropdown text wrap over several
            // lines.
            view.post {
              val textView = view.findViewById<View>(android.R.id.text1) as TextView
              textView.isSingleLine = false
            }
            return view
          }
        }
        spinner.setSelection(selectedItemPosition)

        // Set only by a touch or an accessibility click, so selections made in code during binding
        // leave questionMap unchanged.
        var userInteracted = false
        spinner.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
          override fun sendAccessibilityEvent(host: View, eventType: Int) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
              userInteracted = true
            }
            super.sendAccessibilityEvent(host, eventType)
          }
        })

        spinner.setOnTouchListener(object : View.OnTouchListener {
          override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            userInteracted = true
            return false
          }

        })

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
          override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (userInteracted) {
              userInteracted = false
              // position indexes tempQuestionList directly, because the spinner strings were
              // mapped from it in the same order.
              questionMap[adapterPosition] = tempQuestionList[position]
              validateQuestion(adapterPosition)
              // Rebinds all rows, rebuilding every spinner list without the new pick.
              filterQuestions()
            }
          }

          override fun onNothingSelected(parent: AdapterView<*>?) {
            userInteracted = false
          }
        }

        // Reapplies errors that are already visible, so they persist through rebinds caused by
        // filterQuestions or isValid.
        if (validationMap[adapterPosition]!!.first) {
          validateQuestion(adapterPosition)
          if (textInputLayout.hint?.endsWith("*") == false) {
            textInputLayout.hint = textInputLayout.hint.toString().addSuffix("*")
          }
        }
        if (validationMap[adapterPosition]!!.second) {
          validateAnswer(adapterPosition)
        }
        // Each row registers in poistionErrorMap; when the count reaches itemCount the errors are
        // sorted by row, the non-empty ones are announced as one message and the pass ends.
        if (validationMode) {
          setAccessibilityImportance(false)
          if (!poistionErrorMap.containsKey(adapterPosition)) {
            poistionErrorMap[adapterPosition] = ""
          }
          if (poistionErrorMap.size == itemCount) {
            validationMode = false
            spinner.clearFocus()
            poistionErrorMap = poistionErrorMap.toSortedMap()
            if (poistionErrorMap.values.any { it.isNotEmpty() }) {

              context.announce(
                poistionErrorMap.values.filter { it.isNotEmpty() }.joinToString("\n")
              )
            }
            poistionErrorMap.clear()
          }
          // The row stays hidden from accessibility during the pass and is shown again after 200
          // ms.
          Handler().postDelayed({ setAccessibilityImportance(true) }, 200)
        }
      }

      if (initialBinding) {
        // Only the last row ends the initial phase; earlier rows still hide and then show
        // themselves.
        if (position == itemCount - 1) {
          initialBinding = false
        }
        Handler().postDelayed({ setAccessibilityImportance(true) }, 200)
      }
    }
  }

  fun isValid(): Boolean {
    // Rows bound after this store their errors in poistionErrorMap instead of announcing each one
    // at once.
    validationMode = true
    poistionErrorMap.clear()

    (0 until questionCount).forEach { index ->
      validationMap[index] = Pair(true, true)
    }
    notifyDataSetChanged()

    // Valid means every trimmed answer is non-empty, every question is non-null with an id above
    // -1, and both maps hold exactly questionCount entries; the result comes from the maps, not
    // from the rebound rows.
    return if (answerMap.values.all { it.trim().isNotEmpty() } && questionMap.values.all { (it?.id ?: -1) > -1 } && questionMap.size == questionCount && answerMap.size == questionCount) {
      true
    } else {
      false
    }
  }

  private fun ViewHolder.validateQuestion(index: Int) {
    // Skips holders that are no longer bound to a position.
    if (adapterPosition > -1) {
      validationMap[index] = validationMap[index]!!.copy(first = true)
      with(itemView) {
        // Index 0 is the placeholder entry, meaning no question has been chosen.
        if (spinner!!.selectedItemPosition == 0) {
          val questionNumber = (index + 1)
          with(selectionDownRequiredLabel) {
            text = context.getString(R.string.sign_up_security_question_required).format(questionNumber)

            if (validationMode) {
              poistionErrorMap[index] = context.getString(R.string.sign_up_security_question_required).format(questionNumber)
            } else {
              itemView.announceForAccessibility(context.getString(R.string.sign_up_security_question_required).format(questionNumber))
            }
          }
          selectionDownRequiredLabel.show()
        } else {
          selectionDownRequiredLabel.hide()
        }
      }
    }
  }

  // Switches whether the spinner, answer field and error label are exposed to accessibility
  // services.
  private fun ViewHolder.setAccessibilityImportance(flag: Boolean) {
    if (flag) {
      with(itemView) {
        spinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        editText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        selectionDownRequiredLabel.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
      }
    } else {
      with(itemView) {
        spinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        editText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        selectionDownRequiredLabel.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      }
    }
  }

  private fun ViewHolder.validateAnswer(index: Int) {
    if (adapterPosition > -1) {
      validationMap[index] = validationMap[index]!!.copy(second = true)
      with(itemView) {
        var answerError: String? = null
        if (TextUtils.isEmpty(editText.text.toString().trim())) {
          if (validationMode) {
            // Appends to any question error this row already stored, so one row can report both
            // messages in a single entry.
            poistionErrorMap[index] = (poistionErrorMap[index] ?: "") +
                context.getString(R.string.sign_up_answer_required).format(index + 1)
          } else {
            announceForAccessibility(context.getString(R.string.sign_up_answer_required).format(index + 1))
          }
          answerError = context.getString(R.string.sign_up_answer_required).format(index + 1)


        }
        // null clears the field's error when the trimmed answer is not empty.
        textInputLayout.error = answerError
      }
    }
  }
}
