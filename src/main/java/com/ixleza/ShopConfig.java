package com.ixleza;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server config holding the shop's offers as "scrap=cogs" strings; malformed entries are skipped.
 */
public final class ShopConfig {
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The validator reuses Offer.parse, so the spec rejects any entry that parse would reject.
        // "1=1" is the value given to new list elements.
        OFFERS = builder
                .comment("Offers shown in the Scrap Shop, written as \"scrap=cogs\".",
                        "\"64=70\" means a player hands over 64 Cog Scrap and gets 70 Cogs.")
                .defineListAllowEmpty("offers", List.of("1=1", "16=17", "32=35", "64=70"),
                        () -> "1=1", ShopConfig::isValidEntry);
        SPEC = builder.build();
    }

    private static final ModConfigSpec.ConfigValue<List<? extends String>> OFFERS;

    private ShopConfig() {
    }

    private static boolean isValidEntry(Object entry) {
        return entry instanceof String str && Offer.parse(str) != null;
    }

    /** Parsed view of the config, sorted by scrap cost. */
    public static List<Offer> offers() {
        List<Offer> offers = new ArrayList<>();
        for (String entry : OFFERS.get()) {
            Offer offer = Offer.parse(entry);
            // Keep at most MAX_OFFERS, the most a client reads from the open-menu packet.
            if (offer != null && offers.size() < Offer.MAX_OFFERS) {
                offers.add(offer);
            }
        }
        // The cap is applied in config order, before sorting. The sort is stable, so offers with
        // equal scrap keep their config order.
        offers.sort(Comparator.comparingInt(Offer::scrap));
        return offers;
    }
}
