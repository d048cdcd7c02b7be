package com.ixleza;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * One trade: pay {@code scrap} Scrap for {@code cogs} Cogs. Offers live in the server config as
 * strings like "16=17".
 */
public record Offer(int scrap, int cogs) {
    /**
     * Upper bound for either side of one trade: a full player inventory, 36 × 64 = 2304.
     */
    public static final int MAX_AMOUNT = 64 * 36;

    /**
     * Most offers per shop; reading from the network stops after this many.
     */
    public static final int MAX_OFFERS = 64;

    /**
     * Extra cogs over a 1:1 trade; "64=70" gives 6. The result is negative when cogs < scrap.
     */
    public int bonus() {
        return cogs - scrap;
    }

    /**
     * Returns null unless the input is two integers in 1..MAX_AMOUNT joined by one "=". "16=17"
     * parses, but "5=", "1=2=3" and "0=4" do not.
     */
    public static Offer parse(String raw) {
        String[] parts = raw.trim().split("=", -1);
        if (parts.length != 2) {
            return null;
        }
        try {
            int scrap = Integer.parseInt(parts[0].trim());
            int cogs = Integer.parseInt(parts[1].trim());
            if (scrap < 1 || cogs < 1 || scrap > MAX_AMOUNT || cogs > MAX_AMOUNT) {
                return null;
            }
            return new Offer(scrap, cogs);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void write(RegistryFriendlyByteBuf buf, List<Offer> offers) {
        buf.writeVarInt(offers.size());
        for (Offer offer : offers) {
            buf.writeVarInt(offer.scrap);
            buf.writeVarInt(offer.cogs);
        }
    }

    /**
     * Must mirror write: a count, then scrap and cogs for each offer.
     */
    public static List<Offer> read(RegistryFriendlyByteBuf buf) {
        int size = Math.min(buf.readVarInt(), MAX_OFFERS);
        List<Offer> offers = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            offers.add(new Offer(buf.readVarInt(), buf.readVarInt()));
        }
        return offers;
    }
}
