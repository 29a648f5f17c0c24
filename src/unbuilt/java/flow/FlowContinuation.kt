/*
 * Keeps the resume state of flowCollect. When resumed, it stores the result, sets the top bit of
 * state while keeping the lower bits, and calls flowCollect again, passing itself as the last
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FlowContinuation : ContinuationImpl {
    /**
     * Fields hold flowCollect's values between resumptions.
     */
    var collector: CollectorWrapper? = null
    var delegate: (suspend (Any?) -> Any?)? = null
    var exception: Ref.ObjectRef<Throwable?>? = null
    var result: Any? = null
    var state: Int = 0

    constructor(completion: Continuation<Any?>?) : super(completion) {
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // OR with Int.MIN_VALUE sets only the sign bit, keeping the lower bits.
        this.state = (state or Int.MIN_VALUE)
        return flowCollect(null, null, this)
    }
}
