// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtIo: tag files, here in Java serialization rather than NBT.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    public static void write(CompoundTag tag, Path file) {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Files.createDirectories(file.getParent()).resolve(file.getFileName())))) {
            out.writeObject(tag);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    // null when there is no file
    public static CompoundTag read(Path file) {
        if (!Files.exists(file)) return null;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) { throw new IllegalStateException(e); }
    }
}
