/*
 * Lets kotlinx.serialization treat an NBT CompoundTag as a single string. Serializing writes the
 * tag's text form, and deserializing parses that text back with TagParser. The serializer is a
 * stateless singleton whose descriptor declares a primitive string kind.
 */
package group.taczexpands.dist;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

@Serializer(forClass = CompoundTag.class)
public final class CompoundTagSerializer implements KSerializer<CompoundTag> {
    public static final CompoundTagSerializer INSTANCE;
    private static final SerialDescriptor descriptor;
    private static String[] decodedStrings;

    private CompoundTagSerializer() {
    }

    static {
        // This call must come before the descriptor is built, because the descriptor's serial name
        // is read from the decoded-strings table.
        initDecodedStrings();
        INSTANCE = new CompoundTagSerializer();
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(decodedStrings[0], PrimitiveKind.STRING.INSTANCE);
    }

    public CompoundTag readCompoundTag(Decoder decoder) {
        try {
            // Text that fails to parse surfaces as an IllegalArgumentException wrapping the
            // parser's CommandSyntaxException.
            return TagParser.m_129359_(decoder.decodeString());
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void serialize(Encoder encoder, CompoundTag value) {
        this.writeCompoundTag(encoder, value);
    }

    public void writeCompoundTag(Encoder encoder, CompoundTag value) {
        // The tag's toString output is the same text that readCompoundTag later parses, so a round
        // trip only succeeds as far as that text parses back.
        encoder.encodeString(value.toString());
    }

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public CompoundTag deserialize(Decoder decoder) {
        return this.readCompoundTag(decoder);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[]{AesCipher.decrypt("", new long[]{})};
    }
}
