package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import kotlin.jvm.JvmStatic

import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkEvent

/**
 * Server-side handler for VariableRequest packets.
 *
 * Evaluates the requested name as an expression for the sending player
 * and replies with a CacheMessage holding the result.
 */
object VariableRequestHandler {
    /** Reply strings used when evaluation fails or the name is rejected. */
    private var strings: Array<String> = emptyArray()

    init {
        initStrings()
    }

    /** Queues the request for handling and marks the packet handled. */
    @JvmStatic
    fun handleRequest(request: VariableRequest, contextSupplier: Supplier<NetworkEvent.Context>) {
        val context = contextSupplier.get()
        context.enqueueWork {
            handleVariableRequest(context, request)
        }
        context.packetHandled = true
    }

    /**
     * Executes the expression evaluation and sends the result back
     * to the player who requested it.
     */
    private fun handleVariableRequest(
        context: NetworkEvent.Context,
        request: VariableRequest
    ) {
        val player = context.sender ?: return
        val expressionStr = request.name
        // Only names made of letters, digits and underscores are evaluated
        val isValidExpression = expressionStr.all { it.isLetterOrDigit() || it == '_' }

        val result = if (isValidExpression) {
            try {
                val expr = ExpressionFunctions.buildExpressionWithDefaults(
                    "str($expressionStr)",
                    HitContext(player),
                    player
                )
                expr.evaluate().stringValue
            } catch (e: Exception) {
                strings[0]
            }
        } else {
            strings[1]
        }

        val response = CacheMessage(CacheMessage.Type.VARIABLE, request.name, result)
        NetworkSender.INSTANCE.sendToPlayer(response, player)
    }

    /** Creates a BiConsumer that forwards to handleRequest. */
    @JvmStatic
    fun createHandler(): BiConsumer<VariableRequest, Supplier<NetworkEvent.Context>> {
        return BiConsumer { msg, ctx -> handleRequest(msg, ctx) }
    }

    private fun initStrings() {
        strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
