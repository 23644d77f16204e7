/*
 * Static holder for one global VolatileVariablesConfig, created with default values when the class
 * loads. setGlobalVariables replaces it with any value, null included, and getGlobalVariables
 * returns whatever was set last.
 */
package group.taczexpands.dist;

public final class VolatileVariables
{
    private static VolatileVariablesConfig GLOBAL_VOLATILE_VARIABLES;
    
    public static final void setGlobalVariables(final VolatileVariablesConfig config) {
        VolatileVariables.GLOBAL_VOLATILE_VARIABLES = config;
    }
    
    public static final VolatileVariablesConfig getGlobalVariables() {
        return VolatileVariables.GLOBAL_VOLATILE_VARIABLES;
    }
    
    static {
        VolatileVariables.GLOBAL_VOLATILE_VARIABLES = new VolatileVariablesConfig();
    }
}
