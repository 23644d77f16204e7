/*
 * Each slot starts as null and can be set only through its register function. A later call
 * replaces the earlier callback, so each slot holds one handler at a time.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// Where the mod's values for an entity are offered to other code: the server registers expression
// evaluators and value setters (ServerPlayerBridge), the client readers of its cached values (PlayerValueProvider).
object EventHooks {
    /**
     * The server-side evaluators take a non-null entity; a null slot means nothing has been
     * registered yet, and callers have to skip the call in that case.
     */
    var intEvaluator: ((LivingEntity, String) -> Int)? = null
        private set
    var floatEvaluator: ((LivingEntity, String) -> Float)? = null
        private set
    var stringEvaluator: ((LivingEntity, String) -> String)? = null
        private set
    /**
     * Each setter returns the Boolean that its registered function decides, and the string setter
     * also accepts a null value.
     */
    var scoreSetter: ((LivingEntity, String, Int) -> Boolean)? = null
        private set
    var floatSetter: ((LivingEntity, String, Float) -> Boolean)? = null
        private set
    var stringSetter: ((LivingEntity, String, String?) -> Boolean)? = null
        private set
    /**
     * Unlike the other server-side slots, the signal handler accepts a null entity.
     */
    var signalHandler: ((LivingEntity?, String, Int) -> Boolean)? = null
        private set
    /**
     * The client readers also take a nullable entity.
     */
    var intValue: ((LivingEntity?, String) -> Int)? = null
        private set
    var floatValue: ((LivingEntity?, String) -> Float)? = null
        private set
    var stringValue: ((LivingEntity?, String) -> String)? = null
        private set

    /**
     * A register call overwrites the slot without checking, so registering twice keeps only the
     * second function.
     */
    fun registerIntEvaluator(evaluator: (LivingEntity, String) -> Int) { intEvaluator = evaluator }
    fun registerFloatEvaluator(evaluator: (LivingEntity, String) -> Float) { floatEvaluator = evaluator }
    fun registerStringEvaluator(evaluator: (LivingEntity, String) -> String) { stringEvaluator = evaluator }
    fun registerScoreSetter(setter: (LivingEntity, String, Int) -> Boolean) { scoreSetter = setter }
    fun registerFloatSetter(setter: (LivingEntity, String, Float) -> Boolean) { floatSetter = setter }
    fun registerStringSetter(setter: (LivingEntity, String, String?) -> Boolean) { stringSetter = setter }
    fun registerSignalHandler(handler: (LivingEntity?, String, Int) -> Boolean) { signalHandler = handler }
    fun registerIntValue(reader: (LivingEntity?, String) -> Int) { intValue = reader }
    fun registerFloatValue(reader: (LivingEntity?, String) -> Float) { floatValue = reader }
    fun registerStringValue(reader: (LivingEntity?, String) -> String) { stringValue = reader }
}
