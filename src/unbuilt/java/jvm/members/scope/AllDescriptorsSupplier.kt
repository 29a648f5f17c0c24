/*
 * Computes pieces of a Java member scope, each chosen by caseIndex. Index 0 gathers every
 * contributed classifier, function and variable into an insertion-ordered set and returns it as a
 * list. It uses the all-kinds filter and an accept-all name filter. Indices 1 and 3 and the last
 * case compute class, function and property names, and index 2 computes the scope's member index.
 */
package jvm.members.scope

import incremental.LookupLocation
import names.Name
import scopes.KindExclude
import scopes.KindFilter
import scopes.NameFilter
import utils.CollectionHelpers
import java.util.LinkedHashSet

class AllDescriptorsSupplier(
    @JvmField val scope: JavaScope,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val kindFilter = KindFilter.all
                val nameFilter = NameFilter.acceptAll
                val location = LookupLocation.WHEN_GET_ALL_DESCRIPTORS
                // A LinkedHashSet drops a descriptor reached twice while keeping first-seen order,
                // so the returned list is free of duplicates and ordered classifiers, then
                // functions, then variables.
                val result = LinkedHashSet<Any?>()
                if (kindFilter.acceptsKinds(KindFilter.classifiersMask)) {
                    val classNames = scope.computeClassNames(kindFilter, nameFilter) as Set<Name>
                    for (name in classNames) {
                        // the filter accepts every name, its result is not used
                        nameFilter.invoke(name)
                        // Names with no classifier add nothing, because addIfNotNull skips null.
                        CollectionHelpers.addIfNotNull(result, scope.getContributedClassifier(name, location))
                    }
                }
                // Functions and variables are skipped when the filter's excludes contain
                // nonExtensions. The classifier block above does not check that exclusion.
                val set = kindFilter.excludes
                if (kindFilter.acceptsKinds(KindFilter.functionsMask) &&
                    !set.contains(KindExclude.nonExtensions)
                ) {
                    val functionNames = scope.computeFunctionNames(kindFilter, nameFilter) as Set<Name>
                    for (name2 in functionNames) {
                        nameFilter.invoke(name2)
                        result.addAll(scope.getContributedFunctions(name2, location) as Collection<*>)
                    }
                }
                if (kindFilter.acceptsKinds(KindFilter.variablesMask) &&
                    !set.contains(KindExclude.nonExtensions)
                ) {
                    // Unlike the class and function name calls, computePropertyNames takes no name
                    // filter.
                    val propertyNames = scope.computePropertyNames(kindFilter) as Set<Name>
                    for (name3 in propertyNames) {
                        nameFilter.invoke(name3)
                        result.addAll(scope.getContributedVariables(name3, location) as Collection<*>)
                    }
                }
                return result.toList()
            }

            1 -> {
                // A null name filter is passed here, unlike the accept-all filter used in case 0.
                return scope.computeClassNames(KindFilter.classifiers, null)
            }

            2 -> {
                return scope.computeMemberIndex()
            }

            3 -> {
                return scope.computeFunctionNames(KindFilter.functions, null)
            }

            else -> {
                return scope.computePropertyNames(KindFilter.variables)
            }
        }
    }
}
