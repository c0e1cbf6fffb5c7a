// Stand-in for NeoForge's Mixin launch: a Java agent, Mixin's service, applying the mods' mixins as classes load.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.Annotations;

public class MixinAgent extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    // The first error in applying a mixin; the loader fails with it.
    public static Throwable failure;
    // By target: enum mixins, which Mixin 0.8.7 refuses, and so are applied here and kept out of the configs Mixin reads.
    private static final Map<String, ClassNode> ENUM_MIXINS = new HashMap<>();
    private static final Map<String, byte[]> CONFIGS = new HashMap<>();
    public static final List<String> MIXIN_PACKAGES = new ArrayList<>();
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IMixinTransformer transformer;

    private record Key(String name) implements IPropertyKey {}

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinAgent.class.getName());
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinAgent service = (MixinAgent) MixinService.getService();
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : tomlValues("config")) {
            CONFIGS.put(config, withoutEnumMixins(config));
            Mixins.addConfiguration(config);
        }
        instrumentation.addTransformer(service);
    }

    public static List<String> tomlValues(String key) throws IOException {
        List<String> values = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"(.*)\"").matcher(new String(in.readAllBytes()));
                while (matcher.find()) {
                    values.add(matcher.group(1));
                }
            }
        }
        return values;
    }

    private static byte[] withoutEnumMixins(String config) throws Exception {
        JsonObject json;
        try (InputStream in = ClassLoader.getSystemResourceAsStream(config)) {
            json = new JsonParser().parse(new String(in.readAllBytes())).getAsJsonObject();
        }
        MIXIN_PACKAGES.add(json.get("package").getAsString() + ".");
        for (String side : new String[] {"mixins", "client", "server"}) {
            JsonArray kept = new JsonArray();
            for (JsonElement mixin : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                ClassNode node = node(json.get("package").getAsString() + "." + mixin.getAsString());
                if ((node.access & Opcodes.ACC_ENUM) == 0) {
                    kept.add(mixin);
                    continue;
                }
                for (Type target : Annotations.<List<Type>>getValue(Annotations.getInvisible(node, Mixin.class), "value")) {
                    ENUM_MIXINS.put(target.getInternalName(), node);
                }
            }
            json.add(side, kept);
        }
        return json.toString().getBytes();
    }

    // Adds the mixin's constants to the enum, with the next ordinals, and to $VALUES for values() and valueOf().
    private static byte[] extendEnum(byte[] bytes, ClassNode mixin) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        String owner = target.name, type = "L" + owner + ";", array = "[" + type;
        int base = (int) target.fields.stream().filter(field -> (field.access & Opcodes.ACC_ENUM) != 0).count();
        List<String> added = new ArrayList<>();
        InsnList code = new InsnList();
        List<AbstractInsnNode> source = Arrays.stream(clinit(mixin).instructions.toArray()).filter(insn -> insn.getOpcode() >= 0).toList();
        for (int i = 0; !(source.get(i) instanceof MethodInsnNode call && call.name.equals("$values")); i++) {
            AbstractInsnNode insn = source.get(i).clone(Map.of());
            if (insn instanceof MethodInsnNode call) {
                call.owner = owner;
            } else if (insn instanceof TypeInsnNode creation) {
                creation.desc = owner;
            } else if (insn instanceof FieldInsnNode field) {
                field.owner = owner;
                field.desc = type;
                added.add(field.name);
                target.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM, field.name, type, null, null));
            } else if (i >= 3 && source.get(i - 3).getOpcode() == Opcodes.NEW) {
                // NEW, DUP, the constant's name, then its ordinal.
                insn = new LdcInsnNode(base + added.size());
            }
            code.add(insn);
        }
        code.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "$VALUES", array));
        code.add(new LdcInsnNode(base + added.size()));
        code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf", "([Ljava/lang/Object;I)[Ljava/lang/Object;"));
        code.add(new TypeInsnNode(Opcodes.CHECKCAST, array));
        for (int i = 0; i < added.size(); i++) {
            code.add(new InsnNode(Opcodes.DUP));
            code.add(new LdcInsnNode(base + i));
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, added.get(i), type));
            code.add(new InsnNode(Opcodes.AASTORE));
        }
        code.add(new FieldInsnNode(Opcodes.PUTSTATIC, owner, "$VALUES", array));
        for (AbstractInsnNode insn : clinit(target).instructions) {
            if (insn.getOpcode() == Opcodes.RETURN) {
                clinit(target).instructions.insertBefore(insn, code);
                break;
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static MethodNode clinit(ClassNode node) {
        return node.methods.stream().filter(method -> method.name.equals("<clinit>")).findFirst().orElseThrow();
    }

    private static ClassNode node(String name) throws ClassNotFoundException, IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, 0);
            return node;
        }
    }

    @Override public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || redefined != null
                || className.matches("(java|jdk|sun|org/objectweb|org/spongepowered|com/llamalad7|net/neoforged/fml/loading)/.*")) {
            return null;
        }
        try {
            ClassNode enumMixin = ENUM_MIXINS.get(className);
            String name = className.replace('/', '.');
            byte[] result = transformer.transformClassBytes(name, name, enumMixin == null ? bytes : extendEnum(bytes, enumMixin));
            return result == bytes ? null : result;
        } catch (Throwable t) {
            if (failure == null) {
                failure = t;
            }
            return null;
        }
    }

    @Override public String getName() { return "NeoForge stand-in"; }
    @Override public boolean isValid() { return true; }
    @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override public InputStream getResourceAsStream(String name) {
        return CONFIGS.containsKey(name) ? new ByteArrayInputStream(CONFIGS.get(name)) : ClassLoader.getSystemResourceAsStream(name);
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, ClassLoader.getSystemClassLoader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return node(name); }
    /**
     * The flag to run other transformers is ignored and the class file is read unchanged, though
     * Mixin's interface lets callers ask for transformed bytes.
     */
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return node(name); }
    @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException { return node(name); }
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }
}
