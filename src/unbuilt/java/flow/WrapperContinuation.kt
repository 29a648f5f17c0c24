/*
 * Keeps the resume state of wrapperCollect. When resumed, it stores the result, sets the top bit
 * of state while keeping the lower bits, and calls wrapperCollect again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import app.callbacks.ScreenMirrorCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class WrapperContinuation : ContinuationImpl {
    var throwableRef: Ref.ObjectRef<Throwable?>? = null
    /**
     * Fields hold wrapperCollect's values between resumptions.
     */
    var delegate: ScreenMirrorCollector? = null
    var result: Any? = null
    var state: Int = 0

    constructor(completion: Continuation<Any?>?) : super(completion) {
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // OR with Int.MIN_VALUE sets only the sign bit, keeping the lower bits.
        this.state = (state or Int.MIN_VALUE)
        return wrapperCollect(null, this)
    }
}
