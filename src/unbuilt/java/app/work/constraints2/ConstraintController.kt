/*
 * Decides, for one requirement chosen by kind, whether a work spec needs it and whether a tracked
 * value currently breaks it. isSatisfied reads the spec's constraints, and isViolated reads the
 * value passed to it. That value must be a Boolean for kinds 0, 1 and 4 and up, and a
 * ConstraintState for kinds 2 and 3, or the cast throws.
 */
package app.work.constraints2

import android.os.Build
import app.work.constraints.ConstraintState
import model.WorkSpec
import trackers.ListenerRegistry

// kind selects which requirement of the work spec this controller checks
class ConstraintController(controllerRegistry: ListenerRegistry<Any>, val kind: Int) : BaseConstraintController<Any>(controllerRegistry) {
    override fun isSatisfied(workSpec: WorkSpec): Boolean {
        when (kind) {
            0 -> return workSpec.constraints.primaryRequired
            1 -> return workSpec.constraints.secondaryRequired
            2 -> return workSpec.constraints.requiredType == 2
            3 -> {
                val state = workSpec.constraints.requiredType
                // Kind 3 matches a required type of 3, and on API 30 and above also 6.
                return state == 3 || Build.VERSION.SDK_INT >= 30 && state == 6
            }
            else -> return workSpec.constraints.tertiaryRequired
        }
    }

    override fun isViolated(value: Any): Boolean {
        when (kind) {
            0 -> return !(value as Boolean)
            1 -> return !(value as Boolean)
            2 -> {
                val constraintState = value as ConstraintState
                val sdkInt = Build.VERSION.SDK_INT
                val enabled = constraintState.enabled
                // On API 26 and above the state must be both enabled and confirmed; below that
                // only enabled counts.
                return if (sdkInt >= 26) !enabled || !constraintState.confirmed else !enabled
            }
            3 -> {
                val constraintState = value as ConstraintState
                // Kind 3 is broken when the state is disabled or limited.
                return !constraintState.enabled || constraintState.limited
            }
            else -> return !(value as Boolean)
        }
    }
}
