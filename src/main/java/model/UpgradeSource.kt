/*
 * A one-value enum; every paywall call in MainActivity passes NONE.
 */
package model

/**
 * What opened the paywall (MainActivity.showUpgradePremium); NONE is the one source the code names.
 */
enum class UpgradeSource {
    NONE
}
