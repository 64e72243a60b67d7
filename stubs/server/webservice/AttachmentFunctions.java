// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.google.gson.JsonObject;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DownloadAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

/**
 * addattachment, updateattachment, deleteattachment and downloadattachment on the athlete's
 * attachments (Athlete.m_Items, ids shared with entries), and the organisation's team attachments.
 * The file's bytes are kept as sent and only downloadattachment hands them out; the other replies
 * and the syncs carry the attachment without them. Every change raises the version and the change
 * time; another version than the stub's answers 101 (with the stub's attachment), a deleted one 102.
 */
class AttachmentFunctions
{
	private final WebServiceStub m_Stub;

	AttachmentFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("addattachment", this::addAttachment);
		m_Stub.addFunction("updateattachment", this::updateAttachment);
		m_Stub.addFunction("deleteattachment", this::deleteAttachment);
		m_Stub.addFunction("downloadattachment", this::downloadAttachment);
	}

	/** Stores the attachment sent as the athlete's own (201 without a label or file, or ending before it starts). */
	private Reply addAttachment(Call call)
	{
		AddAttachmentRequest.AttachmentRequest sent = call.read(AddAttachmentRequest.class).variables.attachment;
		AddAttachmentResponse response = new AddAttachmentResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		Attachment attachment = new Attachment();
		attachment.label = sent.label;
		attachment.startdate = sent.startdate;
		attachment.enddate = sent.enddate;
		attachment.filename = sent.filename;
		String refusal = refusal(attachment, sent.file);
		if (refusal != null)
			Call.invalid(response.variables, refusal);
		else
		{
			response.variables.response = Call.codes(RequestResponseCodesType.OK);
			response.variables.attachment = store(call.getAthlete(), attachment, sent.file, null).m_Attachment;
			call.getAthlete().record("Attachment added", sent.label);
		}
		return call.ok(response);
	}

	/** Takes the sent label and dates, and the file when one is sent. */
	private Reply updateAttachment(Call call)
	{
		Attachment sent = call.read(UpdateAttachmentRequest.class).variables.attachment;
		AttachmentItem item = find(call.getAthlete(), sent);
		UpdateAttachmentResponse response = new UpdateAttachmentResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		RequestResponseCodesType code = check(item, sent, response.variables);
		String refusal = code == RequestResponseCodesType.OK ? refusal(sent, sent.file != null ? sent.file : item.m_File) : null;
		if (refusal != null)
			code = Call.invalid(response.variables, refusal);
		if (code == RequestResponseCodesType.OK)
		{
			item.m_Attachment.label = sent.label;
			item.m_Attachment.startdate = sent.startdate;
			item.m_Attachment.enddate = sent.enddate;
			if (sent.file != null)
			{
				item.m_File = sent.file;
				item.m_Attachment.filename = sent.filename;
			}
			changed(call.getAthlete(), item);
			call.getAthlete().record("Attachment changed", sent.label);
		}
		if (code == RequestResponseCodesType.OK || code == RequestResponseCodesType.OUT_OF_SYNC)
			response.variables.attachment = item.m_Attachment;
		response.variables.response = Call.codes(code);
		return call.ok(response);
	}

	/** Flags the attachment deleted; the app sends this for a team attachment it declines too. */
	private Reply deleteAttachment(Call call)
	{
		Attachment sent = call.read(DeleteAttachmentRequest.class).variables.attachment;
		AttachmentItem item = find(call.getAthlete(), sent);
		DeleteAttachmentResponse response = new DeleteAttachmentResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		RequestResponseCodesType code = check(item, sent, response.variables);
		if (code == RequestResponseCodesType.OK)
		{
			item.m_Attachment.deleted = true;
			changed(call.getAthlete(), item);
			call.getAthlete().record("Attachment deleted", item.m_Attachment.label);
		}
		if (code == RequestResponseCodesType.OK || code == RequestResponseCodesType.OUT_OF_SYNC)
			response.variables.attachment = item.m_Attachment;
		response.variables.response = Call.codes(code);
		return call.ok(response);
	}

	/** The attachment as the stub keeps it, with its file's bytes. */
	private Reply downloadAttachment(Call call)
	{
		// The request's attachment is not public in the app's class, so it is read from the tree.
		JsonObject variables = call.read(JsonObject.class).getAsJsonObject("variables");
		Json json = m_Stub.getJson();
		Attachment sent = variables == null ? null : json.fromJson(json.toJson(variables.get("attachment")), Attachment.class);
		AttachmentItem item = find(call.getAthlete(), sent);
		DownloadAttachmentResponse response = new DownloadAttachmentResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		RequestResponseCodesType code = check(item, sent, response.variables);
		if (code == RequestResponseCodesType.OK || code == RequestResponseCodesType.OUT_OF_SYNC)
		{
			response.variables.attachment = ProfileFunctions.copy(json, item.m_Attachment, Attachment.class);
			response.variables.attachment.file = item.m_File;
		}
		response.variables.response = Call.codes(code);
		return call.ok(response);
	}

	/** The organisation's team attachment: the attachment given (its file included), as the team's. */
	static void addTeamAttachment(Athlete athlete, Json json, String teamname, Attachment attachment)
	{
		Attachment kept = ProfileFunctions.copy(json, attachment, Attachment.class);
		kept.file = null;
		store(athlete, kept, attachment.file, teamname);
	}

	/** The attachment with a new id, version 1 and a change time, kept as the athlete's with its file. */
	private static AttachmentItem store(Athlete athlete, Attachment attachment, byte[] file, String teamname)
	{
		attachment.id = CalendarItem.newId(athlete);
		attachment.version = 1;
		attachment.deleted = false;
		attachment.teamentry = teamname != null;
		attachment.teamname = teamname;
		AttachmentItem item = new AttachmentItem(attachment, file);
		item.touch(athlete);
		athlete.m_Items.put(attachment.id, item);
		return item;
	}

	/** Why the service refuses an attachment, null when it takes it. */
	private static String refusal(Attachment sent, byte[] file)
	{
		if (sent.label == null || sent.label.trim().isEmpty() || file == null || sent.filename == null)
			return "an attachment needs its label and file";
		if (sent.enddate < sent.startdate)
			return "the end date is before the start date";
		return null;
	}

	private static AttachmentItem find(Athlete athlete, Attachment sent)
	{
		CalendarItem item = sent == null ? null : athlete.m_Items.get(sent.id);
		return item instanceof AttachmentItem ? (AttachmentItem) item : null;
	}

	/** 201 for an unknown attachment, 102 for a deleted one, 101 for another version, else OK. */
	private static RequestResponseCodesType check(AttachmentItem item, Attachment sent, VariableResponseBase variables)
	{
		if (item == null)
			return Call.invalid(variables, "unknown attachment");
		if (item.m_Attachment.deleted)
		{
			variables.description = Call.descriptions("The attachment is already deleted.");
			return RequestResponseCodesType.ENTRY_IS_ALREADY_DELETED;
		}
		if (item.m_Attachment.version != sent.version)
		{
			variables.description = Call.descriptions("The attachment was changed in the meantime.");
			return RequestResponseCodesType.OUT_OF_SYNC;
		}
		return RequestResponseCodesType.OK;
	}

	private static void changed(Athlete athlete, AttachmentItem item)
	{
		item.m_Attachment.version++;
		item.touch(athlete);
	}
}
