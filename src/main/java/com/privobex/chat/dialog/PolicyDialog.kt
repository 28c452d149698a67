/*
 * Builds the consent text from string resources and makes the two bracketed titles in it tappable
 * with ClickableSpans. onCreate assembles the text, and link marks each title where it first
 * occurs. Taps go to the four callbacks the caller passes in, and the decline and accept buttons
 * both close the dialog before calling back.
 */
package com.privobex.chat.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.csh.chat.app.R

/**
 * The consent dialog of the first start: a text linking the user agreement and the privacy
 * policy, a decline and an accept button. It cannot be dismissed any other way.
 */
class PolicyDialog(
    context: Context,
    private val onUserAgreement: () -> Unit,
    private val onPrivacyPolicy: () -> Unit,
    private val onDecline: () -> Unit,
    private val onAccept: () -> Unit,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dia_policy)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The titles are wrapped in 《》 before formatting, so these same wrapped strings are what
        // link searches for in the final text.
        val userAgreement = "《${context.getString(R.string.user_agreement)}》"
        val privacyPolicy = "《${context.getString(R.string.privacy_agreement)}》"
        val text = context.getString(R.string.login_agreement, userAgreement, privacyPolicy)
        val builder = SpannableStringBuilder(text)
        link(builder, text, userAgreement, onUserAgreement)
        link(builder, text, privacyPolicy, onPrivacyPolicy)
        findViewById<TextView>(R.id.tvContent).apply {
            this.text = builder
            // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it
            // the titles would not react.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        findViewById<View>(R.id.tvDecline).setOnClickListener {
            // Dismissing first means the callback runs with the dialog already closed.
            dismiss()
            onDecline()
        }
        findViewById<View>(R.id.tvAccept).setOnClickListener {
            dismiss()
            onAccept()
        }
    }

    private fun link(builder: SpannableStringBuilder, text: String, part: String, action: () -> Unit) {
        val start = text.indexOf(part)
        // A title that is not found stays plain text instead of getting a span with a negative
        // start.
        if (start < 0) return
        val color = ContextCompat.getColor(context, R.color.main)
        // The span covers exactly the title. A title starting at index 10 with 6 characters covers
        // 10 up to 16, end exclusive. EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
        // inserted at either edge.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()

            override fun updateDrawState(ds: android.text.TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
