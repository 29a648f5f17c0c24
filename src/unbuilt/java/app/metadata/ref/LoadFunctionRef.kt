/*
 * A function-reference object of arity two whose name, owner class and JVM signature describe
 * loadFunction. Invoking it calls e on the first argument with the second.
 */
package app.metadata.ref

import Z5.y_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import r6.q_2

object LoadFunctionRef : FunctionReference(2), Function2<q_2, y_2, Any?> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(q_2::class.java)

    /**
     * In JVM descriptor form, this means it takes a ProtoBuf Function and returns a
     * SimpleFunctionDescriptor.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * The result is returned untyped, with no cast to a descriptor.
     */
    override operator fun invoke(function: q_2, proto: y_2): Any? {
        return function.e(proto)
    }
}
