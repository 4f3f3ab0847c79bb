// Stand-in for Mixin's @Inject: the target methods and where in them the handler is called.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
	String[] method();

	At[] at();
}
