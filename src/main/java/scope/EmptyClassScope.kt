package scope

import deserialization.RefreshCoroutine
import descriptors.ClassDescriptor
import names.SuspendingRepository

/**
 * Every lookup returns an empty list whatever the kind; kind only changes what shouldInclude
 * answers.
 */
class EmptyClassScope(@JvmField val kind: Int) : ClassScopeSource, ClassScopeSink {
    // Kind 1 accepts every function; every other kind rejects functions carrying the annotation.
    override fun shouldInclude(classDescriptor: ClassDescriptor, refreshCoroutine: RefreshCoroutine): Boolean {
        return when (kind) {
            1 -> true
            else -> !refreshCoroutine.annotations.hasAnnotation(AnnotationNames.ANNOTATION)
        }
    }

    override fun getFunctions(classDescriptor: ClassDescriptor): Collection<RefreshCoroutine> {
        return emptyList()
    }

    override fun getFunctionsByName(name: SuspendingRepository, classDescriptor: ClassDescriptor): Collection<RefreshCoroutine> {
        return emptyList()
    }

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<RefreshCoroutine> {
        return emptyList()
    }

    override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassDescriptor> {
        return emptyList()
    }

    /**
     * Shared instances. Only ALL_CLASSES (kind 1) includes annotated functions; kinds 0, 2 and 3
     * all go through the same annotation check.
     */
    companion object {
        @JvmField
        val ANNOTATION_FILTER = EmptyClassScope(0)

        @JvmField
        val ALL_CLASSES = EmptyClassScope(1)

        @JvmField
        val NO_FILTER = EmptyClassScope(2)

        @JvmField
        val NO_FILTER_OTHER = EmptyClassScope(3)
    }
}
