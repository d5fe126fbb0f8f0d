// Stand-in for FML's mod container.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configFolder;
    private final Map<ModConfigSpec, ModConfig.Type> configs = new LinkedHashMap<>();

    public ModContainer(String modId, Path configFolder) {
        this.modId = modId;
        this.configFolder = configFolder;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(spec, type);
        // Configs are loaded as soon as they are registered, while FML loads them later in
        // startup.
        loadConfigs();
    }

    public void loadConfigs() {
        configs.forEach((spec, type) -> {
            Path file = configFolder.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
            // A missing file only leaves the defaults and is not created, whereas FML writes a
            // default file.
            spec.load(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : null);
        });
    }
}
