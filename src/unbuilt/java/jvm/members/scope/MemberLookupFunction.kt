/*
 * Resolves members of a Java scope by name, with caseIndex choosing what is resolved. Index 0
 * builds a property descriptor for a non-enum field, typing it from the reflected generic type and
 * attaching a compile-time initializer when the checks below allow one. Index 1 collects visible
 * declared functions plus implicitly declared ones. Index 2 merges declared functions that share a
 * JVM descriptor, adds non-declared functions and enhances the signatures. The last index does the
 * same for properties. Indices 0 and 1 hand the work to mainScope when one is set; 2 and the last
 * index start from the scope's declaredFunctionsLookup and declaredFieldLookup.
 */
package jvm.members.scope

import builtins.BuiltInNames
import builtins.BuiltIns
import builtins.UnsignedTypes
import checker.TypeCheckers
import components.JavaComponents
import descriptors.PropertyDescriptor
import impl.SimpleFunctionDescriptor
import javadescriptors.JavaPropertyDescriptor
import lazy.LazyContext
import names.Name
import resolve.DescriptorChecks
import resolveutil.DescriptorBuiltIns
import signatures.OverridingUtils
import signatures.SignatureUtils
import structure.JavaArrayType
import structure.JavaClassifierType
import structure.JavaMethod
import structure.JavaPrimitiveType
import structure.JavaType
import structure.JavaWildcardType
import typing.TypeResolver
import types.TypeErrors
import types.TypeNullability
import utils.CollectionHelpers
import visibility.VisibilityMapper
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.WildcardType
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class MemberLookupFunction(
    @JvmField val scope: JavaScope,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(anObject: Any?): Any? {
        val b = scope
        when (caseIndex) {
            0 -> {
                val name = anObject as Name
                val mainScope = b.mainScope
                // When a main scope exists, its own field lookup answers and nothing below runs.
                if (mainScope != null) {
                    return mainScope.declaredFieldLookup.invoke(name) as PropertyDescriptor?
                }
                // A name with no field in the member index yields null.
                val javaField = (b.memberIndex.invoke() as MemberIndex).findFieldByName(name)
                if (javaField != null) {
                    val field = javaField.field
                    // Enum constants are not turned into properties; they fall through to return
                    // null.
                    if (!field.isEnumConstant()) {
                        // This flag is true when the field is not final, so a final field passes
                        // false into create.
                        val isFinal = Modifier.isFinal((javaField.member() as Field).modifiers).not()
                        val context: LazyContext = b.context
                        val annotations = androidx.work.y_2.I(context, javaField)
                        val owner = b.ownerDescriptor()
                        val visibility = VisibilityMapper.toDescriptorVisibility(javaField.visibility())
                        val fieldName = javaField.name()
                        val components = context.components as JavaComponents
                        val source = components.sourceElementFactory.source(javaField)
                        // isFinal2 is true only for fields that are both final and static.
                        val isFinal2 =
                            Modifier.isFinal((javaField.member() as Field).modifiers) && Modifier.isStatic(
                                (javaField.member() as Field).modifiers,
                            )
                        val property =
                            JavaPropertyDescriptor.create(owner, annotations, visibility, isFinal, fieldName, source, isFinal2)
                        // The property is initialized with four nulls before its type is set
                        // below.
                        property.initialize(null, null, null, null)
                        val genericType = field.genericType
                        // The reflected generic type picks the wrapper. A primitive Class such as
                        // int gives JavaPrimitiveType. A generic array, or an array Class such as
                        // String[], gives JavaArrayType. A wildcard gives JavaWildcardType.
                        // Everything else, including parameterized types and type variables,
                        // becomes JavaClassifierType.
                        val javaType: JavaType = if (genericType is Class<*> && genericType.isPrimitive) {
                            JavaPrimitiveType(genericType)
                        } else if (genericType is GenericArrayType || (genericType is Class<*> && genericType.isArray)) {
                            JavaArrayType(genericType)
                        } else if (genericType is WildcardType) {
                            JavaWildcardType(genericType)
                        } else {
                            JavaClassifierType(genericType)
                        }
                        val attributes = com.bumptech.glide.c_2.U(2, false, false, null, 7)
                        val fieldType = (context.typeResolver as TypeResolver).transformJavaType(javaType, attributes)
                        if ((BuiltIns.isPrimitiveType(fieldType) || BuiltIns.isConstructedFrom(fieldType, BuiltInNames.string)) &&
                            Modifier.isFinal((javaField.member() as Field).modifiers)
                        ) {
                            Modifier.isStatic((javaField.member() as Field).modifiers)
                        }
                        // The scope's dispatch receiver parameter is passed along with the
                        // resolved type; the other arguments are empty lists or null.
                        property.setType(fieldType, emptyList<Any?>(), b.dispatchReceiverParameter(), null, emptyList<Any?>())
                        val type = property.getType()
                        // A null type after setType ends in reportNull followed by a
                        // NullPointerException.
                        if (type == null) {
                            DescriptorChecks.reportNull(67)
                            throw NullPointerException()
                        }
                        // a compile-time initializer is recorded only for vals of constant-like types
                        if (!property.isVar && !TypeErrors.isError(type)) {
                            if (!TypeNullability.acceptsNullable(type)) {
                                val builtIns = DescriptorBuiltIns.builtInsOf(property)
                                if (!BuiltIns.isPrimitiveType(type)) {
                                    val typeChecker = TypeCheckers.DEFAULT
                                    if (!typeChecker.equalTypes(builtIns.stringType(), type) &&
                                        !typeChecker.equalTypes(builtIns.builtInClassByName("Number").defaultType(), type) &&
                                        !typeChecker.equalTypes(builtIns.anyType(), type) &&
                                        !UnsignedTypes.isUnsignedType(type)
                                    ) {
                                        return property
                                    }
                                }
                            }
                            // The initializer is passed as a PropertyInitializerSupplier built
                            // from the scope, the field and the property, not as a computed value.
                            property.setCompileTimeInitializer(
                                null,
                                PropertyInitializerSupplier(
                                    b,
                                    javaField,
                                    property,
                                    1,
                                ),
                            )
                        }
                        return property
                    }
                }
                return null
            }

            1 -> {
                val name2 = anObject as Name
                val mainScope2 = b.mainScope
                if (mainScope2 != null) {
                    return mainScope2.declaredFunctionsLookup.invoke(name2) as Collection<*>
                }
                // Each method is resolved first and kept only if the scope treats it as visible as
                // a function. The list is then handed to computeImplicitlyDeclaredFunctions before
                // it is returned.
                val arrayList = ArrayList<Any?>()
                for (method in (b.memberIndex.invoke() as MemberIndex).findMethodsByName(name2) as Collection<JavaMethod>) {
                    val function = b.resolveMethod(method)
                    if (b.isVisibleAsFunction(function)) {
                        arrayList.add(function)
                    }
                }
                b.computeImplicitlyDeclaredFunctions(name2, arrayList)
                return arrayList
            }

            2 -> {
                val name3 = anObject as Name
                // Copying into a LinkedHashSet removes duplicate descriptors and keeps declaration
                // order for the grouping below.
                val set = LinkedHashSet<Any?>(b.declaredFunctionsLookup.invoke(name3) as Collection<*>)
                val linkedHashMap = LinkedHashMap<String, Any?>()
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Functions are grouped by JVM descriptor. For example, two declarations that
                    // both map to foo(I)V land in one group of size 2.
                    val descriptor = SignatureUtils.computeJvmDescriptor(next as SimpleFunctionDescriptor, 2)
                    var result = linkedHashMap[descriptor]
                    if (result == null) {
                        result = ArrayList<Any?>()
                        linkedHashMap[descriptor] = result
                    }
                    (result as MutableList<Any?>).add(next)
                }
                val it2 = linkedHashMap.values.iterator()
                while (it2.hasNext()) {
                    val next2 = it2.next()
                    // Groups of one stay as they are. A larger group is removed from the set and
                    // replaced by what selectMostSpecificInEachOverridableGroup returns for it.
                    if ((next2 as List<*>).size != 1) {
                        val arrayList2 = next2 as Collection<*>
                        val mostSpecific = OverridingUtils.selectMostSpecificInEachOverridableGroup(
                            arrayList2,
                            MostSpecificSelector.DEFAULT,
                        )
                        set.removeAll(arrayList2)
                        set.addAll(mostSpecific)
                    }
                }
                // Non-declared functions are added only after merging, so they never take part in
                // the descriptor grouping.
                b.computeNonDeclaredFunctions(set, name3)
                val context = b.context
                // Signature enhancement runs over the whole combined set, and the result is
                // returned as a new list.
                return (context.components as JavaComponents).signatureEnhancement.enhanceSignatures(
                    context,
                    set,
                ).toList()
            }

            else -> {
                val name4 = anObject as Name
                val arrayList3 = ArrayList<Any?>()
                // A null declared field adds nothing, leaving only the non-declared properties.
                CollectionHelpers.addIfNotNull(arrayList3, b.declaredFieldLookup.invoke(name4))
                b.computeNonDeclaredProperties(name4, arrayList3)
                // When the owner descriptor passes isKind with 5, the properties are returned
                // without enhancement; any other owner has them enhanced below.
                if (DescriptorChecks.isKind(b.ownerDescriptor(), 5)) {
                    return arrayList3.toList()
                }
                val context = b.context
                return (context.components as JavaComponents).signatureEnhancement.enhanceSignatures(
                    context,
                    arrayList3,
                ).toList()
            }
        }
    }
}
