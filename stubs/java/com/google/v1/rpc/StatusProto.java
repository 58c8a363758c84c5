// Stand-in for the Sogou speech SDK's copy of google/rpc/status.proto's outer class: its file descriptor.
package com.google.v1.rpc;

import com.google.protobuf.AnyProto;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;

/**
 * google/rpc/status.proto: message Status { int32 code = 1; string message = 2;
 * repeated google.protobuf.Any details = 3; }
 */
public final class StatusProto {
    private static final Descriptors.FileDescriptor descriptor;

    static {
        DescriptorProto status = DescriptorProto.newBuilder()
                .setName("Status")
                .addField(field("code", 1, FieldDescriptorProto.Type.TYPE_INT32, FieldDescriptorProto.Label.LABEL_OPTIONAL, null))
                .addField(field("message", 2, FieldDescriptorProto.Type.TYPE_STRING, FieldDescriptorProto.Label.LABEL_OPTIONAL, null))
                .addField(field("details", 3, FieldDescriptorProto.Type.TYPE_MESSAGE, FieldDescriptorProto.Label.LABEL_REPEATED, ".google.protobuf.Any"))
                .build();
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("google/rpc/status.proto")
                .setPackage("google.rpc")
                .addDependency("google/protobuf/any.proto")
                .addMessageType(status)
                .setSyntax("proto3")
                .build();
        try {
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[]{AnyProto.getDescriptor()});
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private StatusProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type,
                                              FieldDescriptorProto.Label label, String typeName) {
        FieldDescriptorProto.Builder builder = FieldDescriptorProto.newBuilder()
                .setName(name).setNumber(number).setType(type).setLabel(label).setJsonName(name);
        if (typeName != null) {
            builder.setTypeName(typeName);
        }
        return builder.build();
    }
}
