/*
 * Describes a topics request: a fixed SDK name plus whether the call should record an observation.
 * Equality, hash and text are written out so they include the body property adsSdkName, which the
 * generated data class versions would skip.
 */
package topics2

data class AdsTopicsRequest(
    val shouldRecordObservation: Boolean
) {
    val adsSdkName: String = "com.google.android.gms.ads"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsTopicsRequest) return false

        return adsSdkName == other.adsSdkName &&
               shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: " +
               "adsSdkName=$adsSdkName, " +
               "shouldRecordObservation=$shouldRecordObservation"
    }
}
