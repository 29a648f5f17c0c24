/*
 * The constructor sets kind, which decides the object's role: a font provider request (0), an
 * empty holder (1), a type-resolution context that owns a TypeResolver (2), or an
 * annotation-argument visitor (3). Each role reuses the same five untyped fields for different
 * values, so every reader must check kind before casting them. As a visitor, it forwards calls to
 * the wrapped argument visitor. visitEnd then turns the single collected annotation into a value
 * stored on the enclosing arguments visitor. toString formats only font requests.
 */
package app.fontrequest

import android.util.Base64

import app.annotations.AnnotationDescriptor
import app.binary.AnnotationArgumentsVisitor
import app.binary.ArgumentVisitor
import app.binary.ArrayArgumentVisitor
import app.constants.AnnotationValue
import app.constants.ClassLiteralValue
import app.names.ClassId
import app.names.Name
import app.projection.ProjectionComputer
import app.resolve.ResolverComponents
import app.resolve.TypeParameterResolver
import app.typeresolve.TypeResolver
import app.typeresolve.UpperBoundEraser
import app.visitor.BaseArgumentVisitor

/**
 * Shared holder whose fields are read according to [kind]: 0 is a font request,
 * 2 a type resolution context and 3 a visitor that collects a single annotation argument.
 */
class FontRequest : ArgumentVisitor {
    @JvmField
    val kind: Int

    /**
     * Holds the authority for kind 0, the resolver components for kind 2, and the forwarding
     * target visitor for kind 3.
     */
    @JvmField
    var providerAuthority: Any? = null

    @JvmField
    var providerPackage: Any? = null

    @JvmField
    var query: Any? = null

    @JvmField
    var identity: Any? = null

    @JvmField
    var certificates: Any? = null

    /**
     * @param signatures list of signatures for the provider.
     * @param providerAuthority the provider's authority.
     * @param providerPackage the provider's package.
     * @param query font query.
     */
    constructor(signatures: List<List<ByteArray>>, providerAuthority: String,
                providerPackage: String, query: String?) {
        kind = 0
        this.providerAuthority = providerAuthority
        this.providerPackage = providerPackage
        this.query = query
        this.certificates = signatures
        // Joins the three parts with dashes: authority "a", package "p" and no query give
        // "a-p-null".
        this.identity = providerAuthority + "-" + providerPackage + "-" + query
    }

    constructor() {
        // Kind 1 leaves every field null.
        kind = 1
    }

    constructor(components: ResolverComponents, typeParameterResolver: TypeParameterResolver,
                delegateForDefaultTypeQualifiers: Lazy<*>) {
        kind = 2
        this.providerAuthority = components
        this.providerPackage = typeParameterResolver
        this.query = delegateForDefaultTypeQualifiers
        this.identity = delegateForDefaultTypeQualifiers
        // The resolver points back to this context, and one ProjectionComputer serves both the
        // resolver and its UpperBoundEraser.
        val resolver = TypeResolver()
        resolver.context = this
        resolver.typeParameterResolver = typeParameterResolver
        val projectionComputer = ProjectionComputer()
        resolver.projectionComputer = projectionComputer
        resolver.upperBoundEraser = UpperBoundEraser(projectionComputer)
        this.certificates = resolver
    }

    constructor(visitor: AnnotationArgumentsVisitor, argumentVisitor: BaseArgumentVisitor,
                name: Name, elements: ArrayList<*>) {
        kind = 3
        this.providerPackage = argumentVisitor
        this.query = visitor
        this.identity = name
        this.certificates = elements
        // providerPackage and providerAuthority hold the same visitor. The first is finished in
        // visitEnd, and the second receives the forwarded calls.
        this.providerAuthority = argumentVisitor
    }

    /**
     * Forwarding methods expect kind 3, where this field holds the wrapped visitor. For kinds 0
     * and 1 it holds a string or null, and the cast throws.
     */
    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
        (providerAuthority as ArgumentVisitor).visitClassLiteral(name, value)
    }

    override fun visitArray(name: Name?): ArrayArgumentVisitor? {
        return (providerAuthority as ArgumentVisitor).visitArray(name)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
        (providerAuthority as ArgumentVisitor).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun visitEnd() {
        (providerPackage as ArgumentVisitor).visitEnd()
        // single() throws unless exactly one element was collected. That element becomes the
        // annotation value stored under the saved name.
        val value = AnnotationValue((certificates as ArrayList<*>).single() as AnnotationDescriptor)
        (query as AnnotationArgumentsVisitor).arguments.put(identity as Name, value)
    }

    override fun visit(name: Name?, value: Any?) {
        (providerAuthority as ArgumentVisitor).visit(name, value)
    }

    override fun visitAnnotation(classId: ClassId, name: Name?): ArgumentVisitor? {
        return (providerAuthority as ArgumentVisitor).visitAnnotation(classId, name)
    }

    public override fun toString(): String {
        when (kind) {
            0 -> {
                val builder = StringBuilder()
                builder.append("FontRequest {mProviderAuthority: $providerAuthority, mProviderPackage: ")
                builder.append("$providerPackage, mQuery: $query, mCertificates:")
                val certificateList = certificates as List<*>
                for (i in certificateList.indices) {
                    builder.append(" [")
                    val set = certificateList[i] as List<*>
                    for (j in set.indices) {
                        builder.append(" \"")
                        // Base64.DEFAULT wraps lines and ends each encoding with a newline, so
                        // these line breaks appear inside the quotes.
                        builder.append(Base64.encodeToString(set[j] as ByteArray, Base64.DEFAULT))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                builder.append("}")
                builder.append("mCertificatesArray: 0")
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

}
