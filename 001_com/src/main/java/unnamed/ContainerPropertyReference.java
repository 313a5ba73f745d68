/*
 * A Kotlin property reference that takes two receivers. Its value is read by calling the getter
 * with both receivers in order.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference2;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class ContainerPropertyReference extends PropertyReference2 {
    public ContainerPropertyReference(KDeclarationContainer kDeclarationContainer, String name, String signature) {
        // The flag is 1 when the container is not a KClass and 0 when it is. The Java class is
        // taken from the container in both cases.
        super(((ClassBasedDeclarationContainer) kDeclarationContainer).getJClass(), name, signature, !(kDeclarationContainer instanceof KClass) ? 1 : 0);
    }

    @SinceKotlin(version = "1.4")
    public ContainerPropertyReference(Class cls, String name, String signature, int flags) {
        super(cls, name, signature, flags);
    }

    @Override
    public Object get(Object receiver1, Object receiver2) {
        return getGetter().call(new Object[]{receiver1, receiver2});
    }
}
