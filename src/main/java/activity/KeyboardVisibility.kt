package activity

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether the soft keyboard shows, sent after each layout pass of this view's tree. */
fun View.keyboardVisibilityFlow(): Flow<Boolean> = callbackFlow { SoftKeyboardVisibleCoroutine(this@keyboardVisibilityFlow).run(this) }
