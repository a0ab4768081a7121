package protobuf

/** The short names that the recovered code gives kotlin-reflect's protobuf extensions. */
typealias ExtendableMessage<M> = kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<M>
typealias GeneratedExtension<M, T> = kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension<M, T>
