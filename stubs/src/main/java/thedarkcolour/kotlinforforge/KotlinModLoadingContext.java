// Stand-in for Kotlin for Forge's KotlinModLoadingContext: only the members the mod calls.
package thedarkcolour.kotlinforforge;

public class KotlinModLoadingContext {
}
