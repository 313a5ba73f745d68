package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference2;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class ContainerPropertyReference extends PropertyReference2 {
    public ContainerPropertyReference(KDeclarationContainer kDeclarationContainer, String str, String str2) {
        // Passes flag 1 when the container is not a KClass and 0 when it is.
        super(((ClassBasedDeclarationContainer) kDeclarationContainer).getJClass(), str, str2, !(kDeclarationContainer instanceof KClass) ? 1 : 0);
    }

    @SinceKotlin(version = "1.4")
    public ContainerPropertyReference(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public Object get(Object obj, Object obj2) {
        // Two-receiver property read; both objects go to the getter in the given order.
        return getGetter().call(new Object[]{obj, obj2});
    }
}
